/*
 * Collects an issue report (reason, email address and description) in a dialog and passes it to
 * the host through ReportIssueListener.onSubmit, but only when every field passes validation. The
 * reason comes from a spinner backed by R.array.reason, and ReasonSpinnerListener writes the
 * current choice into selectedReason. Validation runs in two places that share the same warning
 * views: text watchers show or hide each warning as the user types, and the submit button checks
 * every field again at once. onStart sizes the window.
 */
package app.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import logging.AppLog;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.translator.englishtobengalitranslation.R;

    public class ReportIssueFragment extends DialogFragment {
        public Spinner reasonSpinner;
        public MaterialButton cancelButton, submitButton;

        public ArrayAdapter<String> reasonAdapter;
        public TextView emailWarning, descriptionWarning;
        public TextInputEditText emailInput, descriptionInput;

        /**
         * Read when submitting; onCreateView sets it to the array's first item, and
         * ReasonSpinnerListener then overwrites it.
         */
        public String selectedReason;

        public ReportIssueListener listener;
        public static final int ZERO_INDEX = 0;
        /**
         * An empty public constructor lets the system recreate the fragment.
         */
        public ReportIssueFragment() {
        }

        public interface ReportIssueListener {
            void onSubmit(String reason, String email, String description);
        }

        @Nullable
        @Override
        public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_report_issue, container, false);

            // The host context must implement ReportIssueListener; there is no try block here, so
            // a host that does not will fail with ClassCastException while the view is created.
            listener = ((ReportIssueFragment.ReportIssueListener) requireContext());
            reasonSpinner = view.findViewById(R.id.spinnerReason);
            cancelButton = view.findViewById(R.id.btnCancel);
            submitButton = view.findViewById(R.id.btnSubmit);
            emailInput = view.findViewById(R.id.etEmailAddress);
            emailWarning = view.findViewById(R.id.emailWarning);

            descriptionInput = view.findViewById(R.id.etDescription);
            descriptionWarning = view.findViewById(R.id.descriptionWarning);
            // Setting index 0 gives a reason before the spinner reports any selection, and it
            // matches the spinner's initial item.
            selectedReason = getResources().getStringArray(R.array.reason)[ZERO_INDEX];
            // Built from the same array that ReasonSpinnerListener indexes into, so a spinner
            // position always maps to the matching string.
            reasonAdapter = new ArrayAdapter<String>(requireContext(), android.R.layout.simple_spinner_item, requireContext().getResources().getStringArray (R.array.reason));
            reasonAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            reasonSpinner.setAdapter (reasonAdapter);
            reasonSpinner.setOnItemSelectedListener(new ReasonSpinnerListener(this));
            cancelButton.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dismiss();
                                                }
                                            }
            );

            // Every field is checked before deciding, so all failing warnings show at once; a
            // passing check here never hides a warning, which is left to the text watchers.
            submitButton.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    boolean invalid = false;
                                                    if (emailInput.getText().toString().trim().isEmpty()) {
                                                        emailWarning.setText(getString(R.string.warning_email_empty));
                                                        emailWarning.setVisibility(View.VISIBLE);
                                                        invalid = true;
                                                    }
                                                        else if (!android.util.Patterns.EMAIL_ADDRESS.matcher(emailInput.getText()).matches())
                                                    {
                                                        emailWarning.setText(getString(R.string.warning_email_invalid));
                                                        emailWarning.setVisibility(View.VISIBLE);
                                                        invalid = true;
                                                    }

                                                    if (descriptionInput.getText().toString().trim().isEmpty()) {
                                                        descriptionWarning.setText(getString(R.string.warning_description_empty));
                                                        descriptionWarning.setVisibility(View.VISIBLE);
                                                        invalid = true;
                                                    }
                                                    if (!invalid) {
                                                        // Values are trimmed before they reach the host; the
                                                        // reason is whatever the spinner set last.
                                                        String email = emailInput.getText().toString().trim();
                                                        String description = descriptionInput.getText().toString().trim();
                                                        listener.onSubmit(selectedReason, email, description);
                                                        // The dialog closes only after a successful submit;
                                                        // otherwise it stays open with its warnings.
                                                        dismiss();
                                                    }
                                                }
                                            }
            );

            // Checks the email again on every edit with the same rules as submit, and hides the
            // warning once the text is a valid address.
            emailInput.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s) {
                    boolean invalid = false;
                    if (emailInput.getText().toString().trim().length() < 1) {
                        emailWarning.setText(getString(R.string.warning_email_empty));
                        emailWarning.setVisibility(View.VISIBLE);
                        invalid = true;
                    } else if (!android.util.Patterns.EMAIL_ADDRESS.matcher(s).matches()
                    ) {
                        emailWarning.setText(getString(R.string.warning_email_invalid));
                        emailWarning.setVisibility(View.VISIBLE);
                        invalid = true;
                    }
                    if (!invalid) {
                        emailWarning.setVisibility(View.GONE);
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });

            descriptionInput.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s) {
                    boolean invalid = false;
                    // Only emptiness is checked here, so text made only of whitespace still counts
                    // as empty.
                    if (descriptionInput.getText().toString().trim().length() < 1) {
                        descriptionWarning.setText(getString(R.string.warning_description_empty));
                        descriptionWarning.setVisibility(View.VISIBLE);
                        invalid = true;
                    }
                    if (!invalid) {
                        descriptionWarning.setVisibility(View.GONE);
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
            return view;
        }

    @Override
    public final void onStart() {
            super.onStart();
            AppLog.logInfo("START: ReportIssueFragment.onStart()");
            try {
                // Full width, wrap-content height and a transparent background, so the layout's
                // own background shows.
                requireDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            } catch (Exception e) {
                // Failures here are only logged, not sent through AppLog.reportError.
                AppLog.logException(e);
            }
            AppLog.logInfo("FINISH: ReportIssueFragment.onStart()");
        }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

    }
