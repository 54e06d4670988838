/*
 * Sets avatar bitmaps on ImageViews on the thread that created the handler, with msg.obj as the
 * target view. A message with what 1 carries the bitmap in its bundle; a message with what 2
 * carries only the URL.
 */
package com.ld.sdk.account.api;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class AvatarHandler extends Handler {

    final ApiClient client;
    AvatarHandler(ApiClient client) {
        this.client = client;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            Bitmap b = msg.getData().getParcelable("bitmap");
            ((ImageView) msg.obj).setImageBitmap(b);
        } else if (msg.what == 2) {
            String url = msg.getData().getString("url");
            ImageView imageView = (ImageView) msg.obj;
            // The bitmap is looked up in the client's cache, so a key that holds null sets a null
            // image.
            if (client.cache.containsKey(url))
                imageView.setImageBitmap(client.cache.get(url));
        }
    }
}
