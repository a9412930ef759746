package fragments;

import androidx.fragment.app.Fragment;

/**
 * The fragment that ListActivity puts into its container. It has no view of its own: the list is
 * looked up in onCreate, before a fragment's view is created, so the ListView stays in the
 * activity's layout.
 */
public class HistoryListFragment extends Fragment {
}
