// Stands in for the companion smart speaker: its state per bound MAC, the messages it publishes through
// the MQTT broker on raldafen/user/<owner uid> ({"data":..,"status":0,"type":T}: 1 online state,
// 2 unbind, 3 now playing), and its LAN announcement by UDP to 127.0.0.1:19210 (DeviceUdpListener).
package standin;

import com.google.gson.JsonObject;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SpeakerStandIn {
    public static final int UDP_PORT = 19210;

    /** One speaker's state. audio is the playing AudioBean (JSON), null when nothing is loaded. */
    public static class State {
        public final String mac, uid;
        public boolean online = true, playing;
        public JsonObject audio;
        public long position; // same unit as audioLength
        public int volume = 50, maxVol = 100, playmode = 1, timer, idx, channelno, type, battery = 100;
        public final List<JsonObject> playlist = new ArrayList<>();
        State(String mac, String uid) { this.mac = mac; this.uid = uid; }
    }

    final Map<String, State> states = new ConcurrentHashMap<>();
    final MqttClient client;

    public SpeakerStandIn(String mqttUri) throws MqttException {
        client = new MqttClient(mqttUri, "speaker-standin", new MemoryPersistence());
        MqttConnectOptions o = new MqttConnectOptions();
        o.setCleanSession(true);
        client.connect(o);
    }

    public State state(String mac) { return states.get(mac); }

    public boolean isOnline(String mac) { State s = states.get(mac); return s != null && s.online; }

    /** The REST stand-in bound mac to uid: the speaker comes online for its owner. */
    public void bound(String mac, String uid) {
        states.put(mac, new State(mac, uid));
        publishOnline(mac);
    }

    /** The REST stand-in unbound mac: the owner is told, the state is dropped. */
    public void unbound(String mac, String msg) {
        State s = states.remove(mac);
        if (s == null) return;
        JsonObject d = new JsonObject();
        d.addProperty("mac", mac);
        d.addProperty("msg", msg);
        publish(s.uid, 2, d);
    }

    /** Switches the speaker on or off line (a test hook) and tells the owner. */
    public void setOnline(String mac, boolean online) {
        states.get(mac).online = online;
        publishOnline(mac);
    }

    void publishOnline(String mac) {
        State s = states.get(mac);
        JsonObject d = new JsonObject();
        d.addProperty("mac", mac);
        d.addProperty("online", s.online ? 1 : 0);
        publish(s.uid, 1, d);
    }

    /** Publishes what the speaker plays (DevicePlayAudioBean fields). */
    public void publishNowPlaying(String mac) {
        State s = states.get(mac);
        JsonObject d = s.audio == null ? new JsonObject() : s.audio.deepCopy();
        if (s.audio != null) d.add("duration", s.audio.get("audioLength"));
        d.addProperty("playmode", s.playmode);
        d.addProperty("battery", s.battery);
        d.addProperty("position", s.position);
        d.addProperty("status", s.playing ? "playing" : "pause");
        d.addProperty("mute", "0");
        d.addProperty("volume", s.volume);
        d.addProperty("maxVol", s.maxVol);
        d.addProperty("total", s.playlist.size());
        d.addProperty("idx", s.idx);
        d.addProperty("channelno", s.channelno);
        d.addProperty("type", s.type);
        publish(s.uid, 3, d);
    }

    // hiting/* commands (a later task): the REST stand-in hands each command here with the body it
    // received; the speaker applies it to its State and publishes the result (publishNowPlaying).

    void publish(String uid, int type, JsonObject data) {
        JsonObject m = new JsonObject();
        m.add("data", data);
        m.addProperty("status", 0);
        m.addProperty("type", type);
        try {
            client.publish("raldafen/user/" + uid, m.toString().getBytes(StandardCharsets.UTF_8), 1, false);
        } catch (MqttException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Announces the speaker on the LAN: a GBK datagram "<model>$<mac>$<name>$<ip>$<version>". */
    public void announce(String mac) throws IOException {
        byte[] b = String.join("$", "speaker", mac, "示例设备", "127.0.0.1", "1.0").getBytes(Charset.forName("GBK"));
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.send(new DatagramPacket(b, b.length, InetAddress.getLoopbackAddress(), UDP_PORT));
        }
    }

    public void stop() throws MqttException {
        if (client.isConnected()) client.disconnect();
        client.close();
    }
}
