// Stands in for the app's MQTT broker (core/mqtt BaseMqttClient): a real Moquette broker on loopback,
// anonymous clients allowed (the app sends placeholder credentials), nothing persisted, no telemetry.
package standin;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.io.IOException;
import java.util.Properties;

public class MqttStandIn {
    final Server server = new Server();

    public MqttStandIn() throws IOException {
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", "0"); // a free port, read back by uri()
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        server.startServer(new MemoryConfig(p));
    }

    public String uri() { return "tcp://127.0.0.1:" + server.getPort(); }

    public void stop() { server.stopServer(); }
}
