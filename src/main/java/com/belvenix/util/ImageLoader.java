/*
 * Two-level image cache for ImageViews. The memory level maps each URL to a SoftReference of its
 * Drawable, and the disk level holds PNG files on external storage named by the MD5 hex of the
 * URL. A lookup returns a cached drawable at once. On a miss it submits a LoadDrawableTask to a
 * six-thread pool and returns null, and the task fills the map, posts the result through handler
 * and writes the PNG. The show methods set a placeholder, record the view's URL in viewUrls and
 * pass a ShowImageCallback to receive the later result.
 */
package com.belvenix.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.belvenix.shakewatchhnjs.R;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

	/**
	 * Written from pool threads by LoadDrawableTask and read on the caller's thread, hence the
	 * synchronized wrapper. Values are SoftReferences, which the collector may clear under memory
	 * pressure.
	 */
	Map memoryCache = Collections.synchronizedMap(new HashMap());
    private Map loadingTasks = new HashMap();
    
    private ExecutorService executor = Executors.newFixedThreadPool(6);
    /**
     * Bound to the Looper of the thread that builds this loader, and download results are posted
     * to that thread.
     */
    final Handler handler = new Handler();
    
    private String cacheDir = Environment.getExternalStorageDirectory().getPath() + "/shakeshake";
    
    /**
     * Holds the latest URL requested per ImageView; a reused view overwrites its earlier entry.
     */
    Map viewUrls = new HashMap();

    /**
     * Replaces the field's default directory according to the build flags; cache files live in
     * cacheDir/<category>/.
     */
    public ImageLoader() {
    	if (ToastUtil.isShenzhenBuild)
    		cacheDir = Environment.getExternalStorageDirectory().getPath() + "/shakeshake";
    	else if (ToastUtil.isHunanBuild)
    		cacheDir = Environment.getExternalStorageDirectory().getPath() + "/shakewatchhnjs";
    	else
    		cacheDir = Environment.getExternalStorageDirectory().getPath() + "/shakewatch";
    }
    
    private Drawable loadCachedDrawable(String url, String category) {
    	Drawable drawable = null;
		
		// The path is cacheDir/<category>/<md5 of url>, the same layout saveDrawableTo writes.
		String fileName = category + "/" + Md5Util.md5Hex(url);
		String filePath = cacheDir + "/" + fileName;
        File file = new File(filePath);
        if (file.exists()) {
        	Bitmap bitmap = null;
        	// An OutOfMemoryError while decoding is caught and treated as a cache miss.
        	try { 
        		bitmap = android.graphics.BitmapFactory.decodeFile(filePath, null); 
        	} catch(OutOfMemoryError e) { 
        		Log.e("OutOfMemoryError", "OutOfMemoryError-----"); 
        	}
			if (bitmap != null)
				drawable = new BitmapDrawable(bitmap);
		}
        
        return drawable;
    }
    
    /**
     * Every downloaded image goes to the image category, the one that loadDrawable and loadBitmap
     * read.
     */
    void saveDrawable(Drawable drawable, String url) {
    	saveDrawableTo(drawable, url, "image");
    }
    
    private void saveDrawableTo(Drawable drawable, String url, String category) {
    	try {
	    	// Only a BitmapDrawable works here. Any other drawable, a null one, or a file error
	    	// throws and is swallowed by the empty catch, and no file is written.
	    	Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
			String fileName = Md5Util.md5Hex(url);
			File file = new File(cacheDir + "/" + category + "/" +fileName);
			
			// mkdir creates one level at a time, so cacheDir is made before its category
			// subfolder.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				File dir = new File(cacheDir);
				File dir2 = new File(cacheDir + "/" + category);
				if (!dir.exists()) // 先创建文件夹
					dir.mkdir();
				if (!dir2.exists())
					dir2.mkdir();
				
				if (!file.exists())
					file.createNewFile();
			}
			
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
			try {
				// PNG is lossless, so the quality argument of 100 does not change the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
		    	bos.flush();
			} finally {
		    	bos.close();
			}
    	} catch (Exception e) {
    	}
    }
    
    /**
     * Reads to end of stream in 1024-byte chunks and closes inStream, so the caller must not reuse
     * it.
     */
    byte[] readStream(InputStream inStream) throws IOException {
    	ByteArrayOutputStream bOutputStream = new ByteArrayOutputStream();
    	byte[] buffer = new byte[1024];
    	int len = -1;
    	while ((len = inStream.read(buffer)) != -1) {
    		bOutputStream.write(buffer, 0, len);
    	}
    	
    	bOutputStream.close();
    	inStream.close();
    	
    	return bOutputStream.toByteArray();
    }
    
    public Drawable loadDrawable(final String url) {
        return loadCachedDrawable(url, "image");
    }

    /**
     * A live soft reference is returned at once. With no map entry for the URL, the disk cache is
     * checked, and a hit is decoded twice. If the entry exists but its reference was cleared, the
     * disk is skipped and the image downloads again. On a miss the download is queued, null is
     * returned and callback gets the drawable later through handler. In-flight URLs are not
     * tracked, so repeated calls before completion queue repeated downloads.
     */
    public Drawable loadDrawableAsync(final String url, final ImageCallback callback) {
    	// 先判断软引用
        if (memoryCache.containsKey(url)) {
            SoftReference softReference = (SoftReference) memoryCache.get(url);
            if (softReference.get() != null) 
            	return (Drawable) softReference.get();
        } else if (loadDrawable(url) != null)
        	return loadDrawable(url);

        executor.submit(new LoadDrawableTask(this, url, callback));
        return null;
    }
    
    public Map getCache() {
    	return memoryCache;
    }
    
    /**
     * The placeholder is set first and replaced at once on a cache hit; a null or empty url leaves
     * only the placeholder.
     */
    public void showImage(String url, ImageView imageView) {
    	imageView.setImageResource(R.drawable.loading_thumb);
    	if (url != null && !"".equals(url)) {
    		viewUrls.put(imageView, url);
    		Drawable cachedImage = loadDrawableAsync(url, new ShowImageCallback(this, imageView));
    		if (cachedImage != null)
    			imageView.setImageDrawable(cachedImage);
    	}
    }
    
    /**
     * With showPlaceholder false, the view keeps its current image until the new one arrives.
     */
    public void showImageWithPlaceholder(String url, ImageView imageView, boolean showPlaceholder) {
    	if (showPlaceholder)
    		imageView.setImageResource(R.drawable.loading_thumb);
    	if (url != null && !"".equals(url)) {
    		viewUrls.put(imageView, url);
    		Drawable cachedImage = loadDrawableAsync(url, new ShowImageCallback(this, imageView));
    		if (cachedImage != null)
    			imageView.setImageDrawable(cachedImage);
    	}
    }
    
    /**
     * Disk-only lookup in the image category. Unlike loadCachedDrawable, it neither catches
     * OutOfMemoryError nor uses the memory map.
     */
    public Bitmap loadBitmap(String url) {
    	Bitmap bitmap = null;
    	
    	String fileName = "image" + "/" +Md5Util.md5Hex(url);
		String filePath = cacheDir + "/" + fileName;
        File file = new File(filePath);
        if (file.exists()) {
        	bitmap = android.graphics.BitmapFactory.decodeFile(filePath, null);
		}
    	
    	return bitmap;
    }
    
    /**
     * Same lookup order and miss handling as loadDrawableAsync.
     */
    public Drawable requestDrawable(final String url, final ImageCallback callback) {
    	// 先判断软引用
        if (memoryCache.containsKey(url)) {
            SoftReference softReference = (SoftReference) memoryCache.get(url);
            if (softReference.get() != null) 
            	return (Drawable) softReference.get();
        } else if (loadDrawable(url) != null)
        	return loadDrawable(url);

        executor.submit(new LoadDrawableTask(this, url, callback));
        return null;
    }
    
    /**
     * Unlike showImage, this passes url on without a null or empty check.
     */
    public void showImageRemote(String url, ImageView imageView, boolean showPlaceholder) {
    	if (showPlaceholder)
    		imageView.setImageResource(R.drawable.loading_thumb);
    	viewUrls.put(imageView, url);
    	Drawable cachedImage = requestDrawable(url, new ShowImageCallback(this, imageView));
    	if (cachedImage != null)
    		imageView.setImageDrawable(cachedImage);
    }
}
