package go.play.services;

import java.util.ArrayList;
import java.util.List;

// Records each call as the console stand-in prints it.
public class RecordingServices extends ConsoleServices {
    public final List<String> calls = new ArrayList<>();

    @Override
    protected void print(String call) {
        calls.add(call);
    }
}
