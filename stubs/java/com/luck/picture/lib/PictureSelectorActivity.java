// Stand-in for PictureSelector 2.x picker screen (not served by any registry here): lists the device's images and returns the one tapped.
package com.luck.picture.lib;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

public class PictureSelectorActivity extends Activity {
    private final ArrayList<String> paths = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择图片");
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, paths);
        listView.setAdapter(adapter);
        // One tap returns that single file at once, with no confirm step and no multi-select,
        // unlike the library's grid of thumbnails.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            ArrayList<LocalMedia> result = new ArrayList<>();
            result.add(new LocalMedia(paths.get(position)));
            Intent data = new Intent();
            data.putExtra(PictureConfig.EXTRA_RESULT_SELECTION, result);
            setResult(RESULT_OK, data);
            finish();
        });
        setContentView(listView);

        // The app targets SDK 28, where reading the gallery needs READ_EXTERNAL_STORAGE on every release.
        String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        if (Build.VERSION.SDK_INT >= 23
                && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, 1);
        } else {
            loadImages();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        }
    }

    // Newest first, as file paths.
    private void loadImages() {
        paths.clear();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        adapter.notifyDataSetChanged();
    }
}
