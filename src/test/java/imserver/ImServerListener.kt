package imserver

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * Starts the IM stand-in before the first test of each test JVM (one a test class, see the pom), so
 * that the app's own start-up, which reads the IM host once and keeps it, talks to this machine. A
 * test that needs an IM server of its own starts one in @BeforeClass, which also comes first.
 */
class ImServerListener : RunListener() {
    /**
     * Starting the server is all this listener does; description is not read and may be null.
     */
    override fun testRunStarted(description: Description?) {
        ImServer.start()
    }
}
