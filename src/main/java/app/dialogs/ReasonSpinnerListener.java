/*
 * Keeps a ReportIssueFragment's selectedReason in step with its reason spinner.
 */
package app.dialogs;

import android.view.View;
import android.widget.AdapterView;

import com.translator.englishtobengalitranslation.R;

public final class ReasonSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final ReportIssueFragment fragment;

    public ReasonSpinnerListener(ReportIssueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id){
        // The position indexes the same R.array.reason array the spinner's adapter was built from.
        fragment.selectedReason = fragment.getResources().getStringArray(R.array.reason)[position];
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent){
    }

}
