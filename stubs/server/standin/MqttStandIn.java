// Stands in for the app's MQTT broker (core/mqtt BaseMqttClient): a real Moquette broker on loopback,
// anonymous clients allowed (the app sends placeholder credentials), nothing persisted, no telemetry.
package standin;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Properties;

public class MqttStandIn {
    final Server server = new Server();
    final int port;

    public MqttStandIn() throws IOException {
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", String.valueOf(port));
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        server.startServer(new MemoryConfig(p));
    }

    public String uri() { return "tcp://127.0.0.1:" + port; }

    public void stop() { server.stopServer(); }
}
