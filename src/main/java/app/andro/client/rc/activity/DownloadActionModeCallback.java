/*
 * Drives the contextual action bar over the full-screen image. It inflates a download menu and
 * starts the image download when that item is chosen. It clears the screen's actionMode reference
 * when the mode ends.
 */
package app.andro.client.rc.activity;

import ak.andro.client.rc.R;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

class DownloadActionModeCallback implements ActionMode.Callback {
        final FullScreenImage image;

        DownloadActionModeCallback(FullScreenImage image) {
            this.image = image;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.download_menu, menu);

            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed.
            return false;
            // Return false if nothing is done.
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
            boolean actionDone = false;
            switch (menuItem.getItemId()) {
                case R.id.option_download:
                    image.downloadImage();
                    actionDone = true;
                    break;
                // Home finishes the screen and falls through to default, so actionDone stays false
                // for it.
                case android.R.id.home:
                    image.finish();
                default:
                    // Return false if nothing is done.
            }

            return actionDone;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // A null reference marks that no action mode is active.
            image.actionMode = null;
        }
    }
