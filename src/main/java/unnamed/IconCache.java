/*
 * Contract for an icon store that preloads, reads and releases bitmaps for IconRequests.
 */
package unnamed;

import android.graphics.Bitmap;

public interface IconCache  {
	// 预加载图片
	void preload(IconRequest[] icons);
	
	// 从缓存中获取图片
	Bitmap getIcon(IconRequest icon);
	
	// 释放缓存
	void clear();
}
