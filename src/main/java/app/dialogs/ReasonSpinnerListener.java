package app.dialogs;

import android.view.View;
import android.widget.AdapterView;

import com.translator.englishtobengalitranslation.R;

public final class ReasonSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final ReportIssueFragment legacy;

    public ReasonSpinnerListener(ReportIssueFragment legacy) {
        this.legacy = legacy;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int i, long id){
        legacy.selectedReason = legacy.getResources().getStringArray(R.array.reason)[i];
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent){
    }

}
