package developers.nicotom.ntfut22;

import androidx.appcompat.app.AppCompatActivity;

public class SbcMenuOneActivity extends AppCompatActivity {
}
