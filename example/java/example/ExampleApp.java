/*
 * Turns crash reporting on. After the base application's own creation, it hands AppSetup a config
 * built for an app named Example.
 */
package example;

import unnamed.AppConfig;
import unnamed.AppSetup;
import unnamed.BaseApplication;

public class ExampleApp extends BaseApplication {

    @Override
    public boolean isCrashReportEnabled() {
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppSetup.init(this, AppConfig.create("Example", "http://127.0.0.1", 1));
    }
}
