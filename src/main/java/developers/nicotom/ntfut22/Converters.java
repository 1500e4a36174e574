package developers.nicotom.ntfut22;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Type converters of DraftChallengeDatabase. Every DraftChallengeEntity column is an int, an
 * Integer or a String, which Room stores without conversion, so no column uses these yet; Room
 * requires a converter class to declare at least one pair. A string list is kept as JSON text.
 */
public class Converters {
    @TypeConverter
    public static ArrayList<String> fromString(String value) {
        if (value == null) return null;
        return new Gson().fromJson(value, new TypeToken<ArrayList<String>>() {}.getType());
    }

    @TypeConverter
    public static String fromArrayList(ArrayList<String> list) {
        if (list == null) return null;
        return new Gson().toJson(list);
    }
}
