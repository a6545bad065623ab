/*
 * Builds a large synthetic ConfigResponse and, from main, prints it as JSON. It makes 1000 allowed
 * toggles, each with log rate 1000 and an experiment holding 10 arguments.
 */
package unnamed;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SampleResponseFactory {
    public static ConfigResponse create() {
        ConfigResponse response = new ConfigResponse();
        response.version = "asd";
        response.etag = "asdlfakjsdfasjkdfjaksd";
        response.code = 0;
        // Raw List and Map types let entries of any type go into the response's collections.
        List list = response.toggleList = new ArrayList<>();
        for (int i = 0; i < 1000; i++) {
            ToggleConfig toggle = new ToggleConfig();
            // Names run "0toggleName" to "999toggleName", so each one is unique.
            toggle.name = i + "toggleName";
            toggle.allow = true;
            toggle.logRate = 1000;
            Experiment experiment = new Experiment();
            toggle.experiment = experiment;
            experiment.testKey = "asdfasd";
            Map args = experiment.args = new HashMap<>();
            for (int j = 0; j < 10; j++) {
                // Every argument has the same value, "124", under keys "0param" to "9param".
                args.put(j + "param", "124");
            }
            list.add(toggle);
        }
        return response;
    }

    /**
     * Prints the serialized response to standard output, for example to produce a large sample
     * config file.
     */
    public static void main(String[] args) {
        Gson gson = new Gson();
        String str = gson.toJson(create());
        System.out.println(str);
    }
}
