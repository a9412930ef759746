/*
 * Backs a ListView with the records that the load task hands it. It reuses recycled rows and
 * points every row's delete control at one shared listener.
 */
package com.quanorix.englishtospanishtranslator;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.translator.englishtobengalitranslation.R;

import db.TranslationRecord;

import java.util.List;

/**
 * Rows of the history or favourites list: English, Spanish and a delete control. Shows nothing
 * while translations is null, before the first load.
 */
public class HistoryListAdapter extends BaseAdapter {
    public final ListActivity activity;
    /**
     * This is replaced wholesale by LoadDataTask, never edited in place here.
     */
    public List<TranslationRecord> translations;
    public final ListItemClickListener deleteListener;

    public HistoryListAdapter(ListActivity activity, List<TranslationRecord> translations, ListItemClickListener deleteListener) {
        this.activity = activity;
        this.translations = translations;
        this.deleteListener = deleteListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView never calls getItem or getItemId before the
        // first load.
        return translations == null ? 0 : translations.size();
    }

    @Override
    public TranslationRecord getItem(int position) {
        return translations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the database id, so each id stays with its record even when rows shift after a
        // delete.
        return translations.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is given. Its texts, tag and listener are all set
        // again below, so nothing from its earlier record remains.
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.item_translation, parent, false);
        TranslationRecord record = getItem(position);
        ((TextView) row.findViewById(R.id.textEnglish)).setText(record.english);
        ((TextView) row.findViewById(R.id.textSpanish)).setText(record.spanish);
        View delete = row.findViewById(R.id.imgDelete);
        // The position is set on every bind, because a recycled control would otherwise carry the
        // position of the row it showed before. The listener reads it back to know which record to
        // delete.
        delete.setTag(position);
        delete.setOnClickListener(deleteListener);
        return row;
    }
}
