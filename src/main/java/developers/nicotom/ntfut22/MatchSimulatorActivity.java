package developers.nicotom.ntfut22;

import androidx.appcompat.app.AppCompatActivity;

public class MatchSimulatorActivity extends AppCompatActivity {
}
