/*
 * Shows one chat image full screen in a gesture view and lets the user copy it to a save location.
 * onCreate reads the ChatMessage from the intent and picks a local path from the message's type
 * and status. If that file exists it runs ChatImageLoadRunnable on TaskExecutor, and otherwise
 * ChatImageDisplayRunnable. downloadImage streams the URL into localPath, keeps contentLength and
 * downloadedBytes and posts numeric progress codes to the handler. loadBitmap decodes the file
 * sampled down to the screen size, and finish recycles the bitmap.
 */
package com.netease.vshow.android.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.vshow.android.entity.ChatMessage;
import com.netease.vshow.android.lib.gestureimageview.GestureImageView;
import com.netease.vshow.android.executor.TaskExecutor;
import com.netease.vshow.android.utils.DensityUtils;
import com.netease.vshow.android.utils.FileUtils;
import com.netease.vshow.android.utils.IntPair;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class ChatMessageImageActivity extends Activity implements View.OnClickListener {

  GestureImageView imageView;
  private Button backButton, saveButton;
  private ChatMessage chatMessage;
  private IntPair screenSize;
  Bitmap bitmap;
  /**
   * Set from the response's Content-Length in downloadImage; a value below 1 is treated as
   * failure.
   */
  int contentLength = 0;
  /**
   * Running count of bytes written by downloadImage; it starts at zero and only grows.
   */
  int downloadedBytes = 0;
  private Handler handler = new ChatImageHandler(this);
  String imageUrl;
  String localPath;
  boolean localFileExists;
  ProgressBar progressBar;
  TextView progressText;

  /**
   * Picks the smaller of the two rounded size ratios, so that neither side drops far below the
   * target. Example: a 4000x3000 image on a 1080x1920 screen gives round(3.70)=4 and
   * round(1.56)=2, so 2. An image no larger than the target in either side gives 1.
   */
  private int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
    int width = options.outWidth;
    int height = options.outHeight;
    int sampleSize = 1;

    if (width > reqWidth || height > reqHeight) {
      sampleSize = Math.min(Math.round((float) width / (float) reqWidth), Math.round((float) height / (float) reqHeight));
    }

    return sampleSize;
  }

  private void initViews() {
    imageView = (GestureImageView) findViewById(2131558934);
    backButton = (Button) findViewById(2131558936);
    saveButton = (Button) findViewById(2131558940);
    backButton.setOnClickListener(this);
    saveButton.setOnClickListener(this);
    progressBar = (ProgressBar) findViewById(2131558938);
    progressText = (TextView) findViewById(2131558939);
  }

  /**
   * Wraps the code in a Message for the handler; downloadImage calls it from a worker thread.
   */
  void sendProgressMessage(int what) {
    Message message = new Message();
    message.what = what;
    handler.sendMessage(message);
  }

  /**
   * Decodes in two passes: first only the bounds, which loads no pixels, then the pixels at the
   * sample size computed from the screen size.
   */
  void loadBitmap(String localPath) {
    BitmapFactory.Options o = new BitmapFactory.Options();
    o.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(localPath, o);

    screenSize = DensityUtils.getScreenSize(this);
    int sampleSize = calculateSampleSize(o, screenSize.first, screenSize.second);
    o.inSampleSize = sampleSize;
    o.inJustDecodeBounds = false;
    bitmap = BitmapFactory.decodeFile(localPath, o);

    // Decode once more at a coarser sample size if the bitmap is too large
    if (bitmap != null && (bitmap.getWidth() > 2048 || bitmap.getHeight() > 2048)) {
      bitmap.recycle();
      bitmap = null;

      // Only one retry is made, one sample step coarser; a null decode result skips the retry.
      o.inSampleSize = ++sampleSize;
      o.inJustDecodeBounds = false;
      bitmap = BitmapFactory.decodeFile(localPath, o);
    }
  }

  /**
   * Blocking network and file I/O, so it must run off the main thread. Codes as sent: 0 before
   * writing, 1 after each chunk, 2 when the stream ends, 3 on any failure.
   */
  final void downloadImage(String imageUrl) {
    try {
      URL url = new URL(imageUrl);

      URLConnection connection = url.openConnection();
      connection.connect();
      InputStream inputStream = connection.getInputStream();
      contentLength = connection.getContentLength();
      // An unknown length (-1) or a missing stream counts as failure, and no file is written.
      if (contentLength < 1 || inputStream == null) {
        sendProgressMessage(3);
      } else {
        sendProgressMessage(0);
        FileOutputStream fos = new FileOutputStream(localPath);

        byte[] buffer = new byte[1024];
        int byteCount = 0;
        // Copies in 1 KB chunks and posts one progress message per chunk.
        while ((byteCount = inputStream.read(buffer)) != -1) {
          fos.write(buffer, 0, byteCount);
          downloadedBytes += byteCount;
          sendProgressMessage(1);
        }

        sendProgressMessage(2);
        inputStream.close();
        fos.close();
      }
    } catch (Exception e) {
      sendProgressMessage(3);
      e.printStackTrace();
    }

  }

  @Override
  public void finish() {
    super.finish();

    if (bitmap != null && !bitmap.isRecycled()) {
      bitmap.recycle();
      bitmap = null;
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case 2131558936:
      finish();
      break;
    case 2131558940:
      // Saving depends on localFileExists as set in onCreate; the copy result picks the toast
      // text.
      if (localFileExists) {
        String imagePath = FileUtils.getSaveFilePath(this, localPath);
        int result = FileUtils.copyFileByPath(localPath, imagePath);
        String msg = "";
        // A result of -1 picks one message and 0 or 1 picks another; any other value leaves msg
        // empty and shows an empty toast.
        switch (result) {
        case -1:
          msg = getString(2131099822);
          break;

        case 0:
          msg = getString(2131099823);
          break;

        case 1:
          msg = getString(2131099823);
          break;

        default:
          break;
        }

        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
      }
      break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(2130903074);
    initViews();

    Object object;
    try {
      // Any error while reading the extra is swallowed, which leaves chatMessage null, and the
      // activity then finishes.
      object = getIntent().getSerializableExtra("chatMessage");
      if (object != null && object instanceof ChatMessage) {
        chatMessage = (ChatMessage) object;
      }
    } catch (Exception e) {
      
    }
    
    if (chatMessage == null) {
      finish();
    } else {
      imageUrl = chatMessage.mMsgImageURL;
      localPath = FileUtils.getGroupCacheFilePath(this, chatMessage.mMsgImageURL);
      // Example: type 3 with status 1 or 2 uses mMsgContent as the file path; type 3 with status
      // 0, type 4 and every other type use the cache path derived from the image URL.
      switch (chatMessage.mMsgType) {
      case 3:
        switch (chatMessage.mMsgStatus) {
        case 1:
        case 2:
          localPath = chatMessage.mMsgContent;
          break;

        case 0:
          localPath = FileUtils.getGroupCacheFilePath(this, chatMessage.mMsgImageURL);
          break;
        }
        break;

      case 4:
        localPath = FileUtils.getGroupCacheFilePath(this, chatMessage.mMsgImageURL);
        break;

      default:
        break;
      }

      localFileExists = FileUtils.fileExists(localPath);
      if (localFileExists) {
        TaskExecutor.execute(new ChatImageLoadRunnable(this));
      } else {
        TaskExecutor.execute(new ChatImageDisplayRunnable(this));
      }
    }
  }
}
