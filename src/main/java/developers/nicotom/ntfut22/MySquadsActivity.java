package developers.nicotom.ntfut22;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class MySquadsActivity extends AppCompatActivity {

    // A saved squad, stored by TinyDB as JSON under "squad" + n. The players list holds 23 slots
    // (starters, bench, reserves), null where a slot is empty.
    public static class SquadObject {
        public String name;
        public int rating;
        public int chemistry;
        public List<Object> players;
        public int formation;

        public SquadObject(String name, int rating, int chemistry, List<?> players, int formation) {
            this.name = name;
            this.rating = rating;
            this.chemistry = chemistry;
            this.players = new ArrayList<Object>(players);
            this.formation = formation;
        }
    }
}
