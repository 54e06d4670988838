/*
 * Loads images identified by an appId and a position, and scales them to sizes chosen from the
 * screen density, the image's aspect and the orientation, for use in a Gallery. loadCapture first
 * checks an in-memory cache of SoftReferences, then the file that FileCache maps to the URL and
 * appId, and otherwise starts a DownloadJob. When a download finishes, the listener decodes the
 * file, caches it and sends a Message (arg1 appId, arg2 position, obj bitmap) to each registered
 * CaptureBaseHandler with the same appId. A handler must therefore be added with addHandler before
 * results arrive; removeHandler empties the cache. density is static and is overwritten by every
 * constructor, so the newest instance's density applies to all instances.
 */
package com.ld.sdk.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.widget.Gallery;

import com.ld.sdk.account.download.DownloadJob;
import com.ld.sdk.account.download.DownloadJobListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PrePareCapture {
    /**
     * TYPE_FIX and TYPE_FULL are values for galleryType; TYPE_Horizontal and TYPE_vertical are
     * values for captureOrientation.
     */
    public static final int TYPE_FIX = 2;
    public static final int TYPE_FULL = 3;
    public static final int TYPE_Horizontal = 0;
    public static final int TYPE_vertical = 1;
    private static final float computscale_Horizontal_big = 2.0F;
    private static final float computscale_Horizontal_big_Full = 2.4F;
    private static final float computscale_Horizontal_small = 1.2F;
    private static final float computscale_vertical_big = 1.55F;
    private static final float computscale_vertical_big_Full = 2.4F;
    private static final float computscale_vertical_small = 0.8F;
    /**
     * This field is static, set from the display metrics in each constructor, and read by every
     * sizing method.
     */
    private static float density;
    private static final int zoomscale = 2;
    /**
     * Only TYPE_FULL changes decoding, in getLocalBitmap; any other value uses getScaleBitmap.
     */
    private int galleryType = -1;
    /**
     * Keys have the form "appId_position", for example "12_3". Values are SoftReferences, so
     * entries may come back empty after GC. Download callbacks write it from their own thread.
     */
    Map cache;
    /**
     * Holds the CaptureBaseHandler instances; all access is synchronized on the list itself,
     * because the download listener iterates it on the download's own thread.
     */
    List mHandlers;
    // The files being downloaded, so a capture asked for again meanwhile starts no second download
    private final Set mDownloading = Collections.synchronizedSet(new HashSet());
    private int captureOrientation;
    private Context context;

    // Caches a finished download and hands the bitmap to the handlers of the same appId
    private DownloadJobListener mDownloadJobListener;
    private FileCache fileCache;
    private DisplayMetrics displayMetrics;
    int screenHeight;
    int screenWidth;

    public PrePareCapture(Context context, int captureOrientation, int galleryType) {
        this.mHandlers = new ArrayList();
        this.cache = new ConcurrentHashMap();
        this.mDownloadJobListener = new DownloadJobListener() {
            @Override
            public void onDownloadStateChanged(DownloadJob task, int state) {
                // Removes the file from mDownloading for every state change, before the state is
                // checked, so a failed download does not block a later loadCapture from trying
                // again.
                mDownloading.remove(fileCache.getFile(task.getUrl(), ((PrepareCaptureTag) task.getTag()).appId));
                if (state == DownloadJob.STATE_DONE) {
                    PrepareCaptureTag tag = (PrepareCaptureTag) task.getTag();
                    if (tag != null) {

                        // Decodes the finished file through the same sizing path as a local load,
                        // so downloaded and cached images come out at the same size.
                        Bitmap bitmap = getLocalBitmap(task.getUrl(), tag);
                        if (bitmap != null) {
                            synchronized (mHandlers) {
                                Iterator it = mHandlers.iterator();
                                PrePareCapture.CaptureBaseHandler handler;
                                for (; it.hasNext(); ) {
                                    handler = (PrePareCapture.CaptureBaseHandler) it.next();
                                    // The bitmap is cached only inside this loop, so if no handler
                                    // with the same appId is registered nothing is cached and the
                                    // next loadCapture decodes the file again.
                                    if (handler.appId == tag.appId) {
                                        StringBuilder s = new StringBuilder();
                                        s.append(tag.appId).append("_").append(tag.position);
                                        String key = s.toString();
                                        cache.put(key, new SoftReference(bitmap));
                                        Message msg = Message.obtain();
                                        msg.arg1 = tag.appId;
                                        msg.arg2 = tag.position;
                                        msg.obj = bitmap;
                                        handler.sendMessage(msg);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onDownloading(DownloadJob task, long downloadedSize) {
            }
        };
        this.context = context;
        this.captureOrientation = captureOrientation;

        this.fileCache = new FileCache(context);
        // Screen size and density are read once here; later configuration changes do not update
        // them.
        this.displayMetrics = context.getResources().getDisplayMetrics();
        density = this.displayMetrics.density;
        this.galleryType = galleryType;
        this.screenHeight = this.displayMetrics.heightPixels;
        this.screenWidth = this.displayMetrics.widthPixels;

        Logger.d("density---------------=" + density);
        Logger.d("h---------------=" + this.screenHeight);
        Logger.d("w---------------=" + this.screenWidth);
    }

    /**
     * Recycles every cached bitmap still held by its SoftReference, then empties the map and asks
     * for garbage collection.
     */
    private void clearCache(int clearType) {
        Iterator iter = this.cache.values().iterator();
        while (iter.hasNext()) {
            SoftReference ref = (SoftReference) iter.next();
            Bitmap bitmap = (Bitmap) ref.get();
            if (bitmap != null) {
                // Only the log line depends on this check; recycle() runs for every non-null
                // bitmap.
                if (!bitmap.isRecycled())
                    Logger.d("SoftReference---cachebitmap recycle");
                bitmap.recycle();
            }
        }
        this.cache.clear();
        System.gc();
    }

    /**
     * Returns the bitmap at once when it is cached or already on disk. Otherwise it starts a
     * download and returns null, and the bitmap arrives later through a handler. A SoftReference
     * cleared by GC also yields null here and leads to a reload.
     */
    private Bitmap execute(String url, int appId, int position, int type) {
        Bitmap bitmap = null;
        if (url != null) {

            StringBuilder s = new StringBuilder();
            s.append(appId).append("_").append(position);
            String key = s.toString();
            if (this.cache.containsKey(key))
                bitmap = (Bitmap) ((SoftReference) this.cache.get(key)).get();
            if (bitmap == null) {
                PrepareCaptureTag tag = new PrepareCaptureTag(appId, type, position);
                bitmap = getLocalBitmap(url, tag);
                if (bitmap != null)
                    this.cache.put(key, new SoftReference(bitmap));
                else
                    getRemoteBitmap(url, appId, position, type);
            }

        }

        return bitmap;
    }

    /**
     * An inSampleSize of 2 halves each side, so a 1280x720 image decodes to 640x360. RGB_565 uses
     * 2 bytes per pixel and has no alpha channel.
     */
    public static Bitmap getBitmap(InputStream imgIn, int scale) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeStream(imgIn, null, options);
    }

    /**
     * Decodes the file with the same sampling and RGB_565 settings as the stream version.
     */
    public static Bitmap getBitmap(String imgPath, int scale) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(imgPath, options);
    }

    /**
     * Defaults to vertical orientation and TYPE_FIX.
     */
    public static PrePareCapture getInstance(Context context) {
        return new PrePareCapture(context, TYPE_vertical, TYPE_FIX);
    }

    public static PrePareCapture getInstance(Context context, int captureOrientation) {
        return new PrePareCapture(context, captureOrientation, TYPE_FIX);
    }

    public static PrePareCapture getInstance(Context context, int captureOrientation,
                                             int galleryType) {
        return new PrePareCapture(context, captureOrientation, galleryType);
    }

    /**
     * The file path comes from the URL and appId, so the download lands where getLocalBitmap later
     * looks for it.
     */
    private void getRemoteBitmap(String strPath, int appId, int position, int type) {
        File mJobFile = this.fileCache.getFile(strPath, appId);
        // add() returns false when the file is already in the set, so a repeated request while its
        // download runs starts no second job.
        if (!mDownloading.add(mJobFile)) {
            return;
        }
        DownloadJob job = new DownloadJob(this.context, strPath, mJobFile, 0);
        job.setListener(this.mDownloadJobListener);

        // The tag carries appId and position to the listener, which needs them for the cache key
        // and for choosing handlers.
        PrepareCaptureTag tag = new PrepareCaptureTag();
        tag.type = type;
        tag.position = position;
        tag.appId = appId;
        job.setTag(tag);
        job.start();
    }

    /**
     * Returns null when the file does not exist or is a directory.
     */
    final Bitmap getLocalBitmap(String strPath, PrePareCapture.PrepareCaptureTag tag) {
        File file = fileCache.getFile(strPath, tag.appId);
        Bitmap bitmap = null;
        if (file.exists()) {
            if (!file.isDirectory()) {

                if (this.galleryType != TYPE_FULL) {
                    bitmap = getScaleBitmap(file.getAbsolutePath());
                } else {
                    // With TYPE_FULL, screens below density 2 get the image at full size; denser
                    // screens get getScaleFullBitmap.
                    if (density < 2) {

                        bitmap = getBitmap(file.getAbsolutePath());
                    } else {
                        bitmap = getScaleFullBitmap(file.getAbsolutePath());
                    }
                }

            }

        }

        return bitmap;
    }

    public void addHandler(PrePareCapture.CaptureBaseHandler handler) {
        synchronized (this.mHandlers) {
            this.mHandlers.add(handler);
        }
    }

    /**
     * Decodes through the file descriptor using purgeable RGB_565 options and a 12 KB temporary
     * buffer. It returns null for a null path, a missing file, a read error or an
     * OutOfMemoryError, and closes the stream in every case.
     */
    public Bitmap getBitmap(String filePath) {
        Bitmap bitmap = null;
        if (filePath != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDither = false;
            options.inPurgeable = true;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inTempStorage = new byte[12288];
            try {
                File file = new File(filePath);
                FileInputStream fs = new FileInputStream(file);
                if (fs != null)
                    try {
                        bitmap = BitmapFactory.decodeFileDescriptor(fs.getFD(), null, options);

                    } catch (IOException e) {
                        e.printStackTrace();
                        Logger.d("IOException  getBitmap");
                    } finally {
                        if (fs != null)
                            try {
                                fs.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                    }


            } catch (FileNotFoundException e1) {
                Logger.d("FileNotFoundException  getBitmap");
            } catch (OutOfMemoryError e1) {
                Logger.d("OutOfMemoryError  getBitmap");
            }

        }

        return bitmap;
    }

    /**
     * Uses 864x528 above density 1.5 and 480x320 otherwise. For any orientation other than
     * TYPE_Horizontal, width and height are swapped, giving 528x864 or 320x480.
     */
    public Gallery.LayoutParams getSFullLayoutParams() {
        int w = 0;
        int h = 0;
        if (density > 1.5D) {
            w = 864;
            h = 528;
        } else {
            w = 480;
            h = 320;
        }
        if (this.captureOrientation == TYPE_Horizontal)
            return new Gallery.LayoutParams(w, h);

        return new Gallery.LayoutParams(h, w);
    }

    /**
     * Decodes the whole stream, then stretches it to exactly width x height without keeping the
     * aspect ratio. It returns null for an undecodable stream or an OutOfMemoryError.
     */
    public Bitmap getScaleBitmap(InputStream is, int width, int height) {
        Bitmap bitmap = null;

        try {
            Bitmap source = BitmapFactory.decodeStream(is);
            // null when the stream holds no decodable image
            if (source != null) {
                bitmap = Bitmap.createScaledBitmap(source, width, height, false);
            }
        } catch (OutOfMemoryError e) {
            Logger.d("OutOfMemoryError  createScaledBitmap");
        }

        return bitmap;
    }

    /**
     * Chooses the target size from the image's aspect and the screen density.
     */
    public Bitmap getScaleBitmap(String filePath) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds, decodeFile reads only outWidth and outHeight and allocates no
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        int picWidth = options.outWidth;
        int picHeight = options.outHeight;
        Bitmap bitmap = null;
        // Only an image wider than it is tall takes the landscape branch; a square image takes the
        // portrait branch. For example, a 1280x720 image at density 2.0 becomes 680x440. At
        // density 1.0 or lower it is sampled by 2; at exactly 1.5 it goes to 432x288. A density
        // strictly between 1.0 and 1.5 matches no branch and returns null.
        if (picWidth > picHeight) {
            if (density > 1.5D)
                bitmap = getScaleBitmap(filePath, 680, 440);
            else if (density < 1.0F)
                bitmap = getBitmap(filePath, 2);
            else if (density == 1.0F) {
                bitmap = getBitmap(filePath, 2);
            } else if (density == 1.5D) {
                bitmap = getScaleBitmap(filePath, 432, 288);
            }
        } else if (density > 1.5D)
            bitmap = getScaleBitmap(filePath, 372, 558);
        else if (density < 1.0F)
            bitmap = getBitmap(filePath, 2);
        else if (density == 1.0F) {
            bitmap = getBitmap(filePath, 2);
        } else if (density == 1.5D) {
            bitmap = getScaleBitmap(filePath, 192, 288);
        }

        return bitmap;
    }

    /**
     * Decodes the file at full size with getBitmap and then scales it to exactly width x height;
     * an OutOfMemoryError while scaling returns null.
     */
    public Bitmap getScaleBitmap(String filePath, int width, int height) {
        Bitmap bitmap = getBitmap(filePath);

        if (bitmap != null) {
            try {
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
            } catch (OutOfMemoryError e) {
                Logger.d("OutOfMemoryError  getScaleBitmap");
                bitmap = null;
            }
        }
        return bitmap;
    }

    /**
     * Follows the same branches as getScaleBitmap(String) but uses larger targets above density
     * 1.5 (816x528 landscape, 576x864 portrait) and 240x360 for portrait at exactly 1.5.
     */
    public Bitmap getScaleFullBitmap(String filePath) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        int picWidth = options.outWidth;
        int picHeight = options.outHeight;
        Bitmap bitmap = null;
        if (picWidth > picHeight) {
            if (density > 1.5D)
                bitmap = getScaleBitmap(filePath, 816, 528);
            else if (density < 1.0F)
                bitmap = getBitmap(filePath, 2);
            else if (density == 1.0F) {
                bitmap = getBitmap(filePath, 2);
            } else if (density == 1.5D) {
                bitmap = getScaleBitmap(filePath, 432, 288);
            }
        } else if (density > 1.5D)
            bitmap = getScaleBitmap(filePath, 576, 864);
        else if (density < 1.0F)
            bitmap = getBitmap(filePath, 2);
        else if (density == 1.0F) {
            bitmap = getBitmap(filePath, 2);
        } else if (density == 1.5D) {
            bitmap = getScaleBitmap(filePath, 240, 360);
        }

        return bitmap;
    }

    /**
     * Returns the Gallery item size matching getScaleBitmap's targets: 680x440 landscape or
     * 341x527 portrait above density 1.5. Densities strictly between 1.0 and 1.5 match no branch
     * and give 0x0.
     */
    public Gallery.LayoutParams getSmallLayoutParams() {
        int widthPx = 0;
        int heightPx = 0;
        if (this.captureOrientation == TYPE_Horizontal) {
            if (density > 1.5D) {
                widthPx = 680;
                heightPx = 440;
            } else if ((density < 1.0F) || density == 1.0F) {
                widthPx = 240;
                heightPx = 160;
            } else if (density == 1.5D) {
                widthPx = 432;
                heightPx = 288;
            }

        } else if (density > 1.5D) {
            widthPx = 341;
            heightPx = 527;
        } else if (density < 1.0F) {
            widthPx = 160;
            heightPx = 240;
        } else if (density == 1.0F) {
            widthPx = 160;
            heightPx = 240;
        } else if (density == 1.5D) {
            widthPx = 192;
            heightPx = 288;
        }

        return new Gallery.LayoutParams(widthPx, heightPx);
    }

    /**
     * Public entry point; see execute for the cache, disk and download order.
     */
    public Bitmap loadCapture(String strPath, int appId, int position, int type) {
        return execute(strPath, appId, position, type);
    }

    /**
     * Removes the handler, then recycles and drops every cached bitmap for all appIds; the appId
     * argument does not limit what is cleared.
     */
    public void removeHandler(Handler handler, int appId) {
        synchronized (this.mHandlers) {
            if (this.mHandlers.contains(handler))
                this.mHandlers.remove(handler);
            clearCache(appId);
        }
    }

    // Identifies the capture a download belongs to
    private class PrepareCaptureTag {
        int appId;
        int position;
        int type;

        public PrepareCaptureTag() {
        }

        /**
         * Takes its arguments in the order appId, type, position; execute passes them in this
         * order.
         */
        public PrepareCaptureTag(int appId, int type, int position) {
            this.appId = appId;
            this.type = type;
            this.position = position;
        }
    }

    /**
     * A handler receives only results whose appId equals this field, so set it before addHandler;
     * it defaults to 0.
     */
    public static class CaptureBaseHandler extends Handler {
        public int appId;
    }
}
