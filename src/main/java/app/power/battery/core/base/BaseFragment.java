package app.power.battery.core.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the tabs: inflates getLayoutId, binds the views with ButterKnife, then calls
 * onViewReady.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * A second tap within this many ms counts as a fast click.
     */
    public static final long FAST_CLICK_INTERVAL = 500;
    public long lastClickTime;

    public abstract int getLayoutId();

    public abstract void onViewReady(Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        onViewReady(savedInstanceState);
    }

    /**
     * Fits a tab's header image to the screen width, keeping the image's aspect ratio.
     */
    public void adaptScreen(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0) return;
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth();
        params.height = params.width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        imageView.setLayoutParams(params);
    }

    public void setClickListeners(int[] ids, View.OnClickListener listener) {
        for (int id : ids) {
            requireView().findViewById(id).setOnClickListener(listener);
        }
    }

    /**
     * True for a repeat tap within FAST_CLICK_INTERVAL of the last one.
     */
    public boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime > 0 && now - lastClickTime < FAST_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }

    /**
     * Posts the code and data on EventBus as a Message (what = code, obj = data).
     */
    public static void sendEvent(int code, Object data) {
        EventBus.getDefault().post(Message.obtain(null, code, data));
    }
}
