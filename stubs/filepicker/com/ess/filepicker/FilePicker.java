// Stand-in for the FilePicker library (com.ess.filepicker): picks one file through the system
// document picker (FilePickerActivity) and answers as the library does, with the chosen files as
// EssFile under "extra_result_selection".
package com.ess.filepicker;

import android.content.Intent;

import androidx.fragment.app.Fragment;

public final class FilePicker {

    private final Fragment fragment;

    private FilePicker(Fragment fragment) {
        this.fragment = fragment;
    }

    public static FilePicker from(Fragment fragment) {
        return new FilePicker(fragment);
    }

    public SelectCreator chooseForBrowser() {
        return new SelectCreator();
    }

    public final class SelectCreator {
        private int requestCode;
        private String[] fileTypes = new String[0];

        /**
         * This has no effect in this stub, which always picks a single file.
         */
        public SelectCreator isSingle() {
            return this;
        }

        public SelectCreator requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public SelectCreator setFileTypes(String... fileTypes) {
            this.fileTypes = fileTypes;
            return this;
        }

        public void start() {
            Intent intent = new Intent(fragment.requireContext(), FilePickerActivity.class)
                    .putExtra(FilePickerActivity.EXTRA_FILE_TYPES, fileTypes);
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
