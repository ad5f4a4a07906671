/*
 * Reads a JSON device configuration object into a DeviceConfig and cannot write one. read walks
 * the top-level names one by one and hands nested arrays and objects to the helper methods, which
 * consume exactly their own value, so the reader is always back on the parent object when they
 * return. Every object loop skips null values and unknown names, so a field that is missing, null
 * or unrecognized leaves the builder's default in place. The "applications" object is the one case
 * where a helper writes into the caller's builder instead of returning a value.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ConfigTypeAdapter extends TypeAdapter<DeviceConfig> {

    /**
     * Reads the "system" object. The wifi fields and apiKey go into a nested SystemConfig builder,
     * while roomID, bleScanChannel and filtration_mask are set directly on the device builder
     * passed in.
     */
    private void readSystemConfig(DeviceConfig.Builder build, JsonReader2 in) {

        SystemConfig.Builder configBuilder = new SystemConfig.Builder();
        in.beginObject();

        while (in.hasNext()) {
            String name = in.nextName();
            // Nulls are consumed here so that the typed next calls below never see them and no
            // setter is called for them.
            if (in.peek() == JsonToken.NULL) {
                in.skipValue();
                continue;
            }

            switch (name) {
                case "wifiUserName":
                    configBuilder.setWifiUserName(in.nextString());
                    break;
                case "wifiSsid":
                    configBuilder.setWifiSsid(in.nextString());
                    break;
                case "wifiPassword":
                    configBuilder.setWifiPassword(in.nextString());
                    break;
                case "apiKey":
                    configBuilder.setApiKey(in.nextString());
                    break;
                case "roomID":
                    build.setRoomId(in.nextInt());
                    break;
                case "bleScanChannel":
                    build.setBleScanChannel(in.nextInt());
                    break;
                case "filtration_mask":
                    build.setFiltrationMask(in.nextInt());
                    break;
                default:
                    in.skipValue();
            }
        }
        in.endObject();
        // The system config is set only once its object has been fully read, so a configuration
        // without "system" never calls setSystemConfig.
        build.setSystemConfig(configBuilder.build());
    }

    @Override
    public DeviceConfig read(JsonReader2 in) {
        // Each recognized name calls one setter, so if a name appears twice the later value
        // replaces the earlier one.
        DeviceConfig.Builder builder = new DeviceConfig.Builder();
        in.beginObject();
        while (in.hasNext()) {
            String name = in.nextName();

            if (in.peek() == JsonToken.NULL) {
                in.skipValue();
                continue;
            }

            switch (name) {
                case "customConfiguration":
                    // An exception from readCustomConfiguration leads to skipValue and the field
                    // stays unset. A null result, which means some value was not a string, also
                    // leaves it unset.
                    try {
                        Map<String, String> custom = readCustomConfiguration(in);
                        if (custom != null) {
                            builder.setCustomConfiguration(custom);
                        }
                    } catch (Exception e) {
                        // skip values that are not a map of strings
                        in.skipValue();
                    }
                    break;
                case "config":
                    builder.setConfig(in.nextString());
                    break;
                case "temperatureOffset":
                    builder.setTemperatureOffset(in.nextInt());
                    break;
                case "proximity":
                    // UUID.fromString rejects a malformed string with IllegalArgumentException,
                    // and nothing here catches it, so it escapes from read.
                    builder.setProximity(UUID.fromString(in.nextString()));
                    break;
                case "profiles":
                    builder.setProfiles(readProfiles(in));
                    break;
                case "url":
                    builder.setUrl(in.nextString());
                    break;
                case "name":
                    builder.setName(in.nextString());
                    break;
                case "txPower":
                    builder.setTxPower(in.nextInt());
                    break;
                case "minor":
                    builder.setMinor(in.nextInt());
                    break;
                case "shuffled":
                    builder.setShuffled(in.nextBoolean());
                    break;
                case "irRoomNumber":
                    builder.setIrRoomNumber(in.nextInt());
                    break;
                case "major":
                    builder.setMajor(in.nextInt());
                    break;
                case "roomNumber":
                    builder.setRoomNumber(in.nextInt());
                    break;
                case "irBlinkInterval":
                    builder.setIrBlinkInterval(in.nextInt());
                    break;
                case "uniqueId":
                    builder.setUniqueId(in.nextString());
                    break;
                case "instanceId":
                    builder.setInstanceId(in.nextString());
                    break;
                case "namespace":
                    builder.setNamespace(in.nextString());
                    break;
                case "password":
                    builder.setPassword(in.nextString());
                    break;
                case "telemetryFields":
                    builder.setTelemetryFields(readTelemetryFields(in));
                    break;
                case "interval":
                    builder.setInterval(in.nextInt());
                    break;
                case "rssi1m":
                    // rssi1m and rssi0m are both read as plain integer arrays by readRssi.
                    builder.setRssi1m(readRssi(in));
                    break;
                case "powerSaving":
                    builder.setPowerSaving(readPowerSaving(in));
                    break;
                case "rssi0m":
                    builder.setRssi0m(readRssi(in));
                    break;
                case "packets":
                    builder.setPackets(readPackets(in));
                    break;
                case "applications":
                    // Unlike the other cases, this one returns nothing: readApplications sets
                    // values on this same builder.
                    readApplications(builder, in);
                    break;
                default:
                    in.skipValue();
            }
        }
        in.endObject();
        return builder.build();
    }


    /**
     * Only the "system" entry is used; every other application entry is skipped whole.
     */
    void readApplications(DeviceConfig.Builder builder, JsonReader2 in) {
        in.beginObject();

        while (in.hasNext()) {
            String name = in.nextName();
            if (in.peek() == JsonToken.NULL) {
                in.skipValue();
                continue;
            }

            switch (name) {
                case "system":
                    readSystemConfig(builder, in);
                    break;
                default:
                    in.skipValue();
                    break;
            }
        }

        in.endObject();
    }


    /**
     * The whole object is read; null is returned when any value is not a string. A duplicate name
     * keeps the last value read.
     */
    private Map<String, String> readCustomConfiguration(JsonReader2 in) {
        // After a value that nextString rejects, the loop keeps going, so the whole object is
        // consumed and endObject still matches beginObject.
        in.beginObject();
        Map<String, String> map = new HashMap<String, String>();
        boolean valid = true;
        while (in.hasNext()) {
            String key = in.nextName();
            try {
                map.put(key, in.nextString());
            } catch (Exception e) {
                in.skipValue();
                valid = false;
            }
        }
        in.endObject();
        return valid ? map : null;
    }

    /**
     * Entries for which Feature.parse returns null are dropped without logging, so the list may be
     * shorter than the JSON array.
     */
    List<Feature> readFeatures(JsonReader2 in) {
        in.beginArray();
        List<Feature> list = new ArrayList<Feature>();
        while (in.hasNext()) {
            Feature f = Feature.parse(in.nextString());
            if (f == null) {
                continue;
            }
            list.add(f);
        }
        in.endArray();
        return list;
    }

    /**
     * Unparseable packet modes are logged and dropped, so an array like ["a","bad"] yields a
     * single packet when only "a" parses.
     */
    List<Packet> readPackets(JsonReader2 in) {
        in.beginArray();
        List<Packet> list = new ArrayList<Packet>();
        while (in.hasNext()) {
            String mode = in.nextString();
            Packet p = Packet.parse(mode);
            if (p == null) {
                Log.e(ConfigTypeAdapter.class.getSimpleName(), "failed to parse packet " + mode);
                continue;
            }
            list.add(p);
        }
        in.endArray();
        return list;
    }

    /**
     * moveSuspendTimeout is read as a long; the light sensor fields are read as ints; features is
     * a nested array handled by readFeatures.
     */
    PowerSaving readPowerSaving(JsonReader2 in) {
        PowerSaving.Builder builder = new PowerSaving.Builder();
        in.beginObject();
        while (in.hasNext()) {
            String name = in.nextName();
            if (in.peek() == JsonToken.NULL) {
                in.skipValue();
                continue;
            }

            switch (name) {
                case "moveSuspendTimeout":
                    builder.setMoveSuspendTimeout(in.nextLong());
                    break;
                case "lightSensorSamplingInterval":
                    builder.setLightSensorSamplingInterval(in.nextInt());
                    break;
                case "lightSensorHysteresis":
                    builder.setLightSensorHysteresis(in.nextInt());
                    break;
                case "lightSensorThreshold":
                    builder.setLightSensorThreshold(in.nextInt());
                    break;
                case "features":
                    builder.setFeatures(readFeatures(in));
                    break;
                default:
                    in.skipValue();
            }
        }
        in.endObject();

        return builder.build();
    }

    /**
     * Unlike packets and telemetry fields, no entry is filtered: each string goes straight to
     * DeviceType.valueOf, and whatever that does with an unknown name is not caught.
     */
    List<DeviceType> readProfiles(JsonReader2 in) {
        in.beginArray();
        List<DeviceType> list = new ArrayList<DeviceType>();
        while (in.hasNext()) {
            DeviceType dt = DeviceType.valueOf(in.nextString());
            list.add(dt);
        }
        in.endArray();
        return list;
    }

    List<Integer> readRssi(JsonReader2 in) {
        in.beginArray();
        List<Integer> list = new ArrayList<Integer>();
        while (in.hasNext()) {
            list.add(in.nextInt());
        }
        in.endArray();
        return list;
    }

    /**
     * Follows the same rule as readPackets: an unparseable field name is logged and left out.
     */
    List<TelemetryField> readTelemetryFields(JsonReader2 in) {
        in.beginArray();
        List<TelemetryField> list = new ArrayList<TelemetryField>();
        while (in.hasNext()) {
            String mode = in.nextString();
            TelemetryField p = TelemetryField.parse(mode);
            if (p == null) {
                Log.e(ConfigTypeAdapter.class.getSimpleName(), "failed to parse telemetry field " + mode);
                continue;
            }
            list.add(p);
        }
        in.endArray();
        return list;
    }

    @Override
    public void write(JsonWriter2 out, DeviceConfig value) {
        // The adapter only reads; any attempt to serialize throws.
        throw new UnsupportedOperationException("Serialization of configuration objects is unsupported");
    }
}
