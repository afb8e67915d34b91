package com.britetro.snaptv.database.channelsetting;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.britetro.snaptv.database.AppDatabase;
import com.britetro.snaptv.model.ChannelSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved channel and category settings (channelSetting_table), held by the screens as a view
 * model. loadByType puts the settings of one type into the LiveData that getSettings returns;
 * saving replaces the row with the same id and type. Runs on the calling thread.
 */
public class ChannelSettingDao extends ViewModel {

    private final AppDatabase db;
    private final MutableLiveData<List<ChannelSetting>> settings = new MutableLiveData<>();

    public ChannelSettingDao(AppDatabase db) {
        this.db = db;
    }

    public void loadByType(int type) {
        // The type is bound as a query argument. No matching rows give an empty list, never null.
        final Cursor _cursor = db.query("SELECT * from channelSetting_table where type = ?", new Object[]{type});
        try {
            // Columns are found by name, so the loop does not depend on column order. A missing
            // column throws before settings changes.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
            final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("favorite");
            final int _cursorIndexOfLocked = _cursor.getColumnIndexOrThrow("locked");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final List<ChannelSetting> _result = new ArrayList<ChannelSetting>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // favorite and locked are stored as integers, and any non-zero value reads as
                // true.
                _result.add(new ChannelSetting(_cursor.getString(_cursorIndexOfId),
                        _cursor.getInt(_cursorIndexOfPosition),
                        _cursor.getInt(_cursorIndexOfFavorite) != 0,
                        _cursor.getInt(_cursorIndexOfLocked) != 0,
                        _cursor.getInt(_cursorIndexOfType)));
            }
            // LiveData.setValue must run on the main thread, so loadByType has to be called there.
            settings.setValue(_result);
        } finally {
            // Closed in finally, so a throwing column lookup or read still releases the cursor.
            _cursor.close();
        }
    }

    public LiveData<List<ChannelSetting>> getSettings() {
        return settings;
    }

    public void saveSetting(ChannelSetting setting) {
        // A row with the same (id, type) is overwritten as a whole. Booleans go in as 1/0 to match
        // loadByType. Saving does not refresh settings; call loadByType again.
        db.getOpenHelper().getWritableDatabase().execSQL(
                "INSERT OR REPLACE INTO `channelSetting_table`(`id`,`position`,`favorite`,`locked`,`type`) VALUES (?,?,?,?,?)",
                new Object[]{setting.getId(), setting.getPosition(), setting.isFavorite() ? 1 : 0,
                        setting.isLocked() ? 1 : 0, setting.getType()});
    }

    public void saveSettings(List<ChannelSetting> list) {
        // Either every setting is saved or none is: if one save throws, the whole batch rolls
        // back.
        db.beginTransaction();
        try {
            for (ChannelSetting setting : list) {
                saveSetting(setting);
            }
            // Reached only when the loop finishes without throwing. An empty list commits nothing.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
