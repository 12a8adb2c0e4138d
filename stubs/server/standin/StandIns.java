// Stands in for all the app's hosts at once: starts the MQTT broker, the speaker and the REST backend
// on loopback, and points the app's setting (ApiConfig reads these system properties) at them.
package standin;

public class StandIns {
    public final MqttStandIn mqtt;
    public final SpeakerStandIn speaker;
    public final ApiStandIn api;

    public StandIns() throws Exception {
        mqtt = new MqttStandIn();
        speaker = new SpeakerStandIn(mqtt.uri());
        api = new ApiStandIn(speaker);
        System.setProperty("raldafen.api.baseUrl", api.baseUrl());
        System.setProperty("raldafen.mqtt.uri", mqtt.uri());
    }

    public static StandIns start() throws Exception { return new StandIns(); }

    public void stop() throws Exception {
        System.clearProperty("raldafen.api.baseUrl");
        System.clearProperty("raldafen.mqtt.uri");
        api.stop();
        speaker.stop();
        mqtt.stop();
    }
}
