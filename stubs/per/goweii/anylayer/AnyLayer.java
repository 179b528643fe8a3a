/* Small working replacement for the AnyLayer dialog library, written from this app's callers. */
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a dialog-like layer inside the Activity's content frame. The builder methods only record
 * settings; show() inflates the layout into a full-screen FrameLayout overlay, binds the recorded
 * click entries by view id (ids not found in the layout are skipped), then runs the binder and the
 * in-animation, and reports onShow. dismiss() reports onDismiss before it removes the overlay,
 * which happens after the out-animation ends when one is given. The shown flag makes repeated
 * show() or dismiss() calls do nothing, and with() unwraps ContextWrappers until it reaches an
 * Activity, throwing otherwise.
 */
public class AnyLayer {
    public interface IDataBinder {
        void bind(AnyLayer layer);
    }

    public interface OnLayerClickListener {
        void onClick(AnyLayer layer, View v);
    }

    private static class ClickEntry {
        final int id;
        final OnLayerClickListener listener;
        final boolean dismiss;

        ClickEntry(int id, OnLayerClickListener listener, boolean dismiss) {
            this.id = id;
            this.listener = listener;
            this.dismiss = dismiss;
        }
    }

    private final Activity activity;
    private int layoutId;
    private int gravity = Gravity.CENTER;
    private int backgroundColor = Color.TRANSPARENT;
    private boolean cancelableOnTouchOutside = true;
    private boolean cancelableOnClickKeyBack = true;
    private LayerManager.IAnim contentAnim;
    private IDataBinder binder;
    private LayerManager.OnVisibleChangeListener visibleListener;
    private final List<ClickEntry> clicks = new ArrayList<>();

    private FrameLayout overlay;
    private View content;
    private boolean shown;

    private AnyLayer(Activity activity) {
        this.activity = activity;
    }

    public static AnyLayer with(Context context) {
        Context c = context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (!(c instanceof Activity)) {
            throw new IllegalArgumentException("AnyLayer needs an Activity context");
        }
        return new AnyLayer((Activity) c);
    }

    public AnyLayer contentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public AnyLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public AnyLayer backgroundColorInt(int color) {
        this.backgroundColor = color;
        return this;
    }

    public AnyLayer cancelableOnTouchOutside(boolean cancelable) {
        this.cancelableOnTouchOutside = cancelable;
        return this;
    }

    public AnyLayer cancelableOnClickKeyBack(boolean cancelable) {
        this.cancelableOnClickKeyBack = cancelable;
        return this;
    }

    public AnyLayer contentAnim(LayerManager.IAnim anim) {
        this.contentAnim = anim;
        return this;
    }

    public AnyLayer bindData(IDataBinder binder) {
        this.binder = binder;
        return this;
    }

    public AnyLayer onVisibleChangeListener(LayerManager.OnVisibleChangeListener l) {
        this.visibleListener = l;
        return this;
    }

    public AnyLayer onClick(int viewId, OnLayerClickListener l) {
        clicks.add(new ClickEntry(viewId, l, false));
        return this;
    }

    public AnyLayer onClickToDismiss(int viewId) {
        clicks.add(new ClickEntry(viewId, null, true));
        return this;
    }

    public AnyLayer onClickToDismiss(int viewId, OnLayerClickListener l) {
        clicks.add(new ClickEntry(viewId, l, true));
        return this;
    }

    public void show() {
        if (shown) {
            return;
        }
        ViewGroup parent = activity.findViewById(android.R.id.content);
        overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(backgroundColor);
        overlay.setClickable(true);
        overlay.setOnClickListener(v -> {
            if (cancelableOnTouchOutside) {
                dismiss();
            }
        });
        overlay.setFocusableInTouchMode(true);
        overlay.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            if (event.getAction() == KeyEvent.ACTION_UP && cancelableOnClickKeyBack) {
                dismiss();
            }
            return true;
        });

        content = LayoutInflater.from(activity).inflate(layoutId, overlay, false);
        content.setClickable(true);
        ViewGroup.LayoutParams xml = content.getLayoutParams();
        FrameLayout.LayoutParams lp = xml != null
                ? new FrameLayout.LayoutParams(xml.width, xml.height)
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (xml instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) xml;
            lp.setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
        }
        lp.gravity = gravity;
        overlay.addView(content, lp);
        parent.addView(overlay, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlay.requestFocus();

        for (ClickEntry entry : clicks) {
            View v = content.findViewById(entry.id);
            if (v == null) {
                continue;
            }
            v.setOnClickListener(view -> {
                if (entry.dismiss) {
                    dismiss();
                }
                if (entry.listener != null) {
                    entry.listener.onClick(this, view);
                }
            });
        }
        if (binder != null) {
            binder.bind(this);
        }
        if (contentAnim != null) {
            Animator in = contentAnim.inAnim(content);
            if (in != null) {
                in.start();
            }
        }
        shown = true;
        if (visibleListener != null) {
            visibleListener.onShow(this);
        }
    }

    public void dismiss() {
        if (!shown) {
            return;
        }
        shown = false;
        if (visibleListener != null) {
            visibleListener.onDismiss(this);
        }
        final FrameLayout target = overlay;
        Animator out = contentAnim != null ? contentAnim.outAnim(content) : null;
        if (out == null) {
            removeOverlay(target);
            return;
        }
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeOverlay(target);
            }
        });
        out.start();
    }

    private static void removeOverlay(View target) {
        if (target != null && target.getParent() instanceof ViewGroup) {
            ((ViewGroup) target.getParent()).removeView(target);
        }
    }

    public boolean isShow() {
        return shown;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        return content == null ? null : (V) content.findViewById(id);
    }
}
