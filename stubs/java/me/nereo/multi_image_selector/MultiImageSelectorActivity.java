/*
 * Stand-in for multi-image-selector (not served by any registry): lists the image files on the
 * device's storage; each tap adds one, and once the count is reached their paths go back as
 * "select_result".
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MultiImageSelectorActivity extends Activity {
    private final ArrayList<String> selected = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int count = getIntent().getIntExtra("max_select_count", 1);
        final List<String> images = new ArrayList<>();
        // Walks the storage folders directly, while the library reads images through the
        // MediaStore.
        collect(Environment.getExternalStorageDirectory(), images);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, images));
        list.setOnItemClickListener((parent, view, position, id) -> {
            selected.add(images.get(position));
            // A result goes back only once the count is reached, whereas the library's picker also
            // has a done button for fewer images.
            if (selected.size() >= count) {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, selected));
                finish();
            }
        });
        setContentView(list);
    }

    private static void collect(File dir, List<String> images) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                collect(file, images);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                images.add(file.getAbsolutePath());
            }
        }
    }
}
