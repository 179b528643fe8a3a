/*
 * Robolectric tests for MainActivity's other tabs and their header images. tab() taps the tab view
 * and then looks the fragment up by its tag "tab0" to "tab3". The tests cover the date row and the
 * copy and doc actions of the second tab, the third tab's calendar, the ten paged tips of the
 * fourth tab, and how the header images are sized. ViewPager keeps neighbouring pages attached, so
 * shownPage picks the child whose left edge matches the pager's scroll offset.
 */
package com.welnolio.tgvt.fxqr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bafenyi.educationofficialdoc.ui.EducationOfficialDocActivity;
import com.blankj.utilcode.util.ScreenUtils;
import com.welnolio.tgvt.fxqr.fragment.tab.FourFragment;
import com.welnolio.tgvt.fxqr.fragment.tab.SecondFragment;
import com.welnolio.tgvt.fxqr.fragment.tab.ThirdFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;

import app.power.battery.core.base.listener.OfficialDocListener;

/** The Second, Third and Four tabs, and the tabs' header images. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The JDK clock the tab reads cannot be moved: a month's end is checked when it comes. */
    @Test
    public void secondTabShowsTodayAndItsNeighbours() {
        LocalDate today = LocalDate.now();
        SecondFragment second = (SecondFragment) tab(AppDriver.launch(), 1);
        assertEquals(today.format(DateTimeFormatter.ofPattern("yyyy.MM.dd")), second.tvDate.getText().toString());
        // LocalDate handles month ends. For example, on a 31st tvNext must read "1", and on the
        // 1st tvLast shows the previous month's last day.
        assertEquals(today.minusDays(1).getDayOfMonth() + "", second.tvLast.getText().toString());
        assertEquals(today.getDayOfMonth() + "", second.tvToday.getText().toString());
        assertEquals(today.plusDays(1).getDayOfMonth() + "", second.tvNext.getText().toString());
    }

    @Test
    public void secondTabCopiesPhraseAndOpensDocOncePerQuickTaps() throws Exception {
        MainActivity main = AppDriver.launch();
        SecondFragment second = (SecondFragment) tab(main, 1);
        AppDriver.tap(second.tvCopy);
        // The phrase is copied with curly quotes, and the toast "复制成功" confirms the copy.
        assertEquals("\u201cYou mean the world to me.\u201d", app.getSystemService(ClipboardManager.class).getText().toString());
        assertEquals("复制成功", AppDriver.latestToast());

        View doc = second.requireView().findViewById(R.id.ivTc);
        AppDriver.tap(doc);
        AppDriver.tap(doc); // within 500 ms: ignored
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(EducationOfficialDocActivity.class.getName(), opened.getComponent().getClassName());
        assertNull(shadowOf(main).getNextStartedActivity());
        // The doc screen keeps its listener in a private static field "callBack". Reflection reads
        // it to check that the listener points back at this SecondFragment.
        Field listener = EducationOfficialDocActivity.class.getDeclaredField("callBack");
        listener.setAccessible(true);
        assertSame(second, ((OfficialDocListener) listener.get(null)).fragment);
        // Once 500 ms have passed, a further tap is accepted and opens the doc screen again.
        AppDriver.idleFor(500);
        AppDriver.tap(doc);
        assertEquals(EducationOfficialDocActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thirdTabShowsCalendar() {
        ThirdFragment third = (ThirdFragment) tab(AppDriver.launch(), 2);
        assertTrue(third.pcv_calendar.isShown());
        assertTrue(third.pcv_calendar.getChildCount() > 0);
    }

    @Test
    public void fourTabPagesTenTipsInOrderAndKeepsThemWhenPagesAreRebuilt() {
        // The splash screen is started from the launcher intent, and MainActivity is built from
        // the intent the splash starts. An ActivityController is used so the test can recreate the
        // activity later.
        Activity splash = AppDriver.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        ViewPager pager = ((FourFragment) tab(controller.get(), 3)).viewPager;
        assertEquals(10, pager.getAdapter().getCount());
        List<String> titles = Arrays.asList(app.getResources().getStringArray(R.array.battery_tip_title));
        List<String> notices = Arrays.asList(app.getResources().getStringArray(R.array.battery_tip_notice));
        for (int p = 0; p < 10; p++) {
            swipe(pager, p);
            // Page p must show exactly titles[p] followed by notices[p], so page order matches the
            // string-array order.
            assertEquals(Arrays.asList(titles.get(p), notices.get(p)), AppDriver.texts(shownPage(pager)));
        }
        // Spot checks of the tip icon on the first, sixth and last pages.
        for (int[] icon : new int[][]{{0, R.mipmap.ic_location_service}, {5, R.mipmap.ic_low_volume}, {9, R.mipmap.ic_airplane_mode}}) {
            swipe(pager, icon[0]);
            assertEquals(icon[1], iconOf(shownPage(pager)));
        }
        swipe(pager, 0); // page 0 was taken down on the way to 9: built again
        assertEquals(titles.get(0), AppDriver.texts(shownPage(pager)).get(0));
        swipe(pager, 4);
        // Recreation rebuilds the fragments, so the pager is looked up again. It must reopen at
        // page 4 and still build page 3 from the arrays.
        controller.recreate();
        pager = ((FourFragment) tab(controller.get(), 3)).viewPager;
        assertEquals(titles.get(4), AppDriver.texts(shownPage(pager)).get(0));
        swipe(pager, 3);
        assertEquals(titles.get(3), AppDriver.texts(shownPage(pager)).get(0));
    }

    @Test
    public void headerImagesFitTheScreenWidth() {
        MainActivity main = AppDriver.launch();
        // Tabs 0 and 1 use the id ivScreeen and tab 3 uses ivScreen; the third tab is not checked.
        int[][] headers = {{0, R.id.ivScreeen}, {1, R.id.ivScreeen}, {3, R.id.ivScreen}};
        for (int[] h : headers) {
            ImageView header = tab(main, h[0]).requireView().findViewById(h[1]);
            Drawable image = header.getDrawable();
            int width = ScreenUtils.getScreenWidth();
            assertEquals(width, header.getLayoutParams().width);
            // Height keeps the image's aspect ratio using integer division. For example, a width
            // of 320 with a 750x300 image gives 320 * 300 / 750 = 128.
            assertEquals(width * image.getIntrinsicHeight() / image.getIntrinsicWidth(), header.getLayoutParams().height);
        }
    }

    private static Fragment tab(MainActivity main, int index) {
        // index is 0 to 3 in the order Home, Second, Third, Four.
        AppDriver.tap(new View[]{main.tvTabHome, main.tvTabSecond, main.tvTabThird, main.tvTabFour}[index]);
        return main.getSupportFragmentManager().findFragmentByTag("tab" + index);
    }

    private static void swipe(ViewPager pager, int page) {
        pager.setCurrentItem(page, false); // a smooth scroll never ends without drawing
        // Idling lets the adapter build and lay out the target page.
        AppDriver.idleFor(100);
    }

    /** The page in view. */
    private static View shownPage(ViewPager pager) {
        View shown = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // A zero-width child has not been laid out yet. The assertNull fails if two children
            // line up with the scroll offset.
            if (child.getWidth() > 0 && child.getLeft() == pager.getScrollX()) {
                assertNull(shown);
                shown = child;
            }
        }
        return shown;
    }

    private static int iconOf(View page) {
        return shadowOf(((ImageView) page.findViewById(R.id.ivTipIcon)).getDrawable()).getCreatedFromResId();
    }
}
