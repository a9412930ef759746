package activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The activity that the dialogs report their errors for.
 */
public class BaseActivity extends AppCompatActivity {
}
