package oracle.idm.diagnostics.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Settings of the diagnostics framework, loaded once from idmdf.properties on the class path; a
 * JVM system property of the same name wins over the file.
 */
public class Env {

    private static final Env env = new Env();
    private final Properties properties = new Properties();

    private Env() {
        try (InputStream in = Env.class.getClassLoader().getResourceAsStream("idmdf.properties")) {
            // A missing file leaves the properties empty, so only system properties can supply
            // values.
            if (in != null)
                properties.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read idmdf.properties", e);
        }
    }

    public static Env getEnv() {
        return env;
    }

    public String getProperty(String name) {
        // The file value is only the default. The result is null when neither source defines the
        // name.
        return System.getProperty(name, properties.getProperty(name));
    }
}
