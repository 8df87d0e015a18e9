/*
 * Lets the user crop an image and returns the crop. setupViews reads an image path from the bitmap
 * extra and runs a ClipImageTask on it behind a loading dialog. The clip menu action crops the
 * ClipImageView and posts the bitmap on the default EventBus inside a SimpleParamBean. It then
 * finishes with RESULT_OK and the crop as JPEG bytes.
 */
package com.mj.android.image;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.mj.android.R;
import com.mj.android.activity.BaseActivity;
import com.mj.android.image.widget.ClipImageView;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;

import unnamed.ClipImageTask;
import unnamed.LoadingDialog;
import unnamed.LoadingDialogBuilder;
import unnamed.ReflectiveBean;
import unnamed.SimpleParamBean;

public class ClipImageActivity extends BaseActivity {

    /**
     * Exposes the private clipImageView to code outside this class.
     */
    public static ClipImageView getClipImageView(ClipImageActivity activity) {
        return activity.clipImageView;
    }

    private ClipImageView clipImageView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_clip_image;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState, ActionBar actionBar) {
        super.setupViews(savedInstanceState, actionBar);
        clipImageView = (ClipImageView) findViewById(R.id.src_pic);
        clipImageView.setImageResource(R.drawable.default_logo);
        clipImageView.setVisibility(View.INVISIBLE);

        // The incoming bitmap extra is a path string, while the result uses the same key for a
        // byte array.
        String imagePath = getIntent().getStringExtra("bitmap");

        LoadingDialog progressDialog = new LoadingDialogBuilder(this)
                .setMessage("加载图片..")
                .build();

        ClipImageTask task = new ClipImageTask(this, progressDialog);
        progressDialog.runTask(task, imagePath);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.clip_image, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_clip) {
            Bitmap bitmap = clipImageView.clip();

            EventBus.getDefault().post(ReflectiveBean.createInstance(SimpleParamBean.class, bitmap));

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Quality 100 is the highest JPEG setting; the whole encoded image travels inside the
            // result Intent, so its size grows with the clipped area.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            byte[] byteArray = stream.toByteArray();

            Intent data = new Intent();
            data.putExtra("bitmap", byteArray);
            setResult(RESULT_OK, data);
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

}
