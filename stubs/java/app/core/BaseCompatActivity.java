// Stand-in for the library's base activity, which is AppCompatActivity.
package app.core;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseCompatActivity extends AppCompatActivity {
}
