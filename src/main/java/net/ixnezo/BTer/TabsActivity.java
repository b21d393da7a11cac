/*
 * Base for the tabbed screens. A subclass calls showTabs from onCreate after super.onCreate.
 * showTabs sets the layout and recents entry, adds one tab per title in order, and links the
 * TabLayout and ViewPager both ways. Tab i drives page i, so the number of titles should match the
 * adapter's page count.
 */
package net.ixnezo.BTer;

import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

/**
 * A screen of tabs over a ViewPager, kept in step both ways as in UploadFormulirBelanjaActivity.
 */
public class TabsActivity extends AppCompatActivity {

    /**
     * Shows layout, which holds customTab and pager, with one tab per title over adapter's pages.
     */
    protected void showTabs(int layout, PagerAdapter adapter, String... titles) {
        setContentView(layout);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String appName = getString(R.string.app_name);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.logoputih);
            int color = getResources().getColor(R.color.ijo_tua);
            ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(appName, bitmap, color);
            setTaskDescription(taskDescription);
        }

        TabLayout tabLayout = findViewById(R.id.customTab);
        for (String title : titles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        ViewPager viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(adapter);
        // Up to two pages on each side of the current one stay created. With two or three pages,
        // switching tabs therefore keeps each page's views and entered text.
        viewPager.setOffscreenPageLimit(2);
        // A swipe selects the matching tab, and the next line makes a tab tap move the pager to
        // its page.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }
}
