package fragments;

import androidx.fragment.app.Fragment;

import com.translator.englishtobengalitranslation.R;

/**
 * Holds the list of translations.
 */
public class HistoryListFragment extends Fragment {

    public HistoryListFragment() {
        super(R.layout.fragment_history_list);
    }
}
