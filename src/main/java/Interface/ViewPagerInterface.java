/*
 * Lets a caller reach the ViewPager owned by an implementing class.
 */
package Interface;

import android.support.v4.view.ViewPager;

public interface ViewPagerInterface
{
	public ViewPager getViewPager();
}
