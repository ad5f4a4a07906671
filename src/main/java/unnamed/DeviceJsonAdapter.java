/*
 * Reads a device JSON object into a Device by streaming once through JsonReader2. The top-level
 * read fills two builders, a Device.DeviceBuilder and a DeviceConfig.Builder, and sends each key
 * to a private helper or to the shared ConfigTypeAdapter. Nested helpers such as readOccupancy
 * write into both builders they are given. The config is built only after the whole object is
 * consumed and is then attached to the device, so key order in the JSON does not matter. Every
 * object reader skips null values and unknown keys, and writing is not supported.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class DeviceJsonAdapter extends JsonTypeAdapter<Device> {
  /**
   * Shared parser for the config parts handed to it: applications, telemetry fields, rssi,
   * profiles, power saving and packets. One instance is held per adapter.
   */
  private final ConfigTypeAdapter helper = new ConfigTypeAdapter();

  /**
   * Parses one object with optional namespace and instanceId strings; a key that is missing or
   * null leaves its value null when passed to EddystoneKey.of.
   */
  private EddystoneKey readIdentifier(JsonReader2 jsonReader) {
    jsonReader.beginObject();

    String namespace = null;
    String instanceId = null;

    while (jsonReader.hasNext()) {
      String name = jsonReader.nextName();
      // A JSON null must still be consumed with skipValue before the next name is read, otherwise
      // the reader is left positioned on the value; every object loop here repeats this check.
      if (jsonReader.peek() == JsonToken2.NULL) {
        jsonReader.skipValue();
        continue;
      }
      switch (name) {
        case "namespace":
          namespace = jsonReader.nextString();
          break;
        case "instanceId":
          instanceId = jsonReader.nextString();
          break;
        // Unknown keys are consumed so the loop stays aligned on name/value pairs.
        default:
          jsonReader.skipValue();
      }
    }
    jsonReader.endObject();
    return (EddystoneKey.of(namespace, instanceId));
  }

  /**
   * Writes interval and duration straight into the config builder, storing -1 for a field that is
   * absent or null; for example {"interval":30} sets interval 30 and duration -1.
   */
  private void readFingerprinting(JsonReader2 jsonReader, DeviceConfig.Builder config) {
    jsonReader.beginObject();

    int interval = -1;
    int duration = -1;

    while (jsonReader.hasNext()) {
      String name = jsonReader.nextName();
      if (jsonReader.peek() == JsonToken2.NULL) {
        jsonReader.skipValue();
        continue;
      }
      switch (name) {
        case "interval":
          interval = jsonReader.nextInt();
          break;
        case "duration":
          duration = jsonReader.nextInt();
          break;
        default:
          jsonReader.skipValue();
      }
    }
    config.setFingerprintInterval(interval);
    config.setFingerprintDuration(duration);
    jsonReader.endObject();
  }

  /**
   * Reads an array of identifier objects in order; an empty array yields an empty list, not null.
   */
  private List<EddystoneKey> readEddystoneList(JsonReader2 jsonReader) {
    jsonReader.beginArray();
    List<EddystoneKey> result = new ArrayList<>();
    while (jsonReader.hasNext()) {
      result.add(readIdentifier(jsonReader));
    }
    jsonReader.endArray();
    return result;
  }

  private List<IBeaconKey> readIbeaconList(JsonReader2 jsonReader) {
    jsonReader.beginArray();
    List<IBeaconKey> result = new ArrayList<>();
    while (jsonReader.hasNext()) {
      result.add(readBeaconEntry(jsonReader));
    }
    jsonReader.endArray();
    return result;
  }

  /**
   * Parses one iBeacon entry whose UUID comes from the proximity key; major and minor default to
   * 0, so {"major":5} gives IBeaconKey.of(null, 5, 0).
   */
  private IBeaconKey readBeaconEntry(JsonReader2 jsonReader) {
    jsonReader.beginObject();

    UUID uuid = null;
    int major = 0;
    int minor = 0;

    while (jsonReader.hasNext()) {
      String name = jsonReader.nextName();
      if (jsonReader.peek() == JsonToken2.NULL) {
        jsonReader.skipValue();
        continue;
      }
      switch (name) {
        case "proximity":
          // UUID.fromString throws IllegalArgumentException on a malformed string, which aborts
          // the whole device read.
          uuid = UUID.fromString(jsonReader.nextString());
          break;
        case "major":
          major = jsonReader.nextInt();
          break;
        case "minor":
          minor = jsonReader.nextInt();
          break;
        default:
          jsonReader.skipValue();
      }
    }
    jsonReader.endObject();
    return (IBeaconKey.of(uuid, major, minor));
  }

  /**
   * Splits the occupancy results between two builders: crowd sensor type and footfall line go to
   * the config, inclusion and exclusion polygons go to the device.
   */
  private void readOccupancy(JsonReader2 jsonReader, DeviceConfig.Builder config,
                               Device.DeviceBuilder device) {
    jsonReader.beginObject();

    TrafficLine line = null;
    // When model is absent or null, -1 is passed to CrowdSensorType.fromCode; likewise inclusions
    // and exclusions stay null rather than empty when missing.
    int crowdType = -1;
    List<Polygon> inc = null;
    List<Polygon> excl = null;

    while (jsonReader.hasNext()) {
      String name = jsonReader.nextName();
      if (jsonReader.peek() == JsonToken2.NULL) {
        jsonReader.skipValue();
        continue;
      }
      switch (name) {
        case "footfallLine":
          // The footfall line arrives as a hex string decoded by TrafficLine.fromHex.
          line = TrafficLine.fromHex(jsonReader.nextString());
          break;
        case "model":
          crowdType = jsonReader.nextInt();
          break;
        case "inclusions":
          inc = readFingerprintList(jsonReader);
          break;
        case "exclusions":
          excl = readFingerprintList(jsonReader);
          break;
        default:
          jsonReader.skipValue();
      }
    }
    jsonReader.endObject();
    config.setCrowdSensorType(CrowdSensorType.fromCode(crowdType));
    config.setFootfallLine(line);
    device.setInclusions(inc);
    device.setExclusions(excl);
  }

  /**
   * Each polygon is read by a new PolygonTypeAdapter, which has to consume exactly one array
   * element per call for the loop to stay aligned.
   */
  private List<Polygon> readFingerprintList(JsonReader2 jsonReader) {
    List<Polygon> inc = new ArrayList<>();
    jsonReader.beginArray();
    while (jsonReader.hasNext()) {
      inc.add(new PolygonTypeAdapter(new JsonConverter()).read(jsonReader));
    }
    jsonReader.endArray();
    return inc;
  }

  /**
   * Builds beacon types from an object whose IBEACON and EDDYSTONE keys hold arrays; a key not
   * present leaves that list unset in the builder.
   */
  private BeaconTypes readBeaconTypes(JsonReader2 jsonReader) {
    BeaconTypes.Builder result = new BeaconTypes.Builder();
    jsonReader.beginObject();

    while (jsonReader.hasNext()) {
      String name = jsonReader.nextName();
      if (jsonReader.peek() == JsonToken2.NULL) {
        jsonReader.skipValue();
        continue;
      }
      switch (name) {
        case "IBEACON":
          result.setIbeaconList(readIbeaconList(jsonReader));
          break;
        case "EDDYSTONE":
          result.setEddystoneList(readEddystoneList(jsonReader));
          break;
        default:
          jsonReader.skipValue();
      }
    }
    jsonReader.endObject();
    return (result.build());
  }


  /**
   * Reads the nested venue object. Lat and lng stay strings, and Access.valueOf throws
   * IllegalArgumentException for a name outside the enum.
   */
  private Venue readVenue(JsonReader2 reader) {
    Venue.Builder venue = new Venue.Builder();
    reader.beginObject();

    while (reader.hasNext()) {
      String key = reader.nextName();
      if (reader.peek() == JsonToken2.NULL) {
        reader.skipValue();
        continue;
      }
      switch (key) {
        case "access":
          venue.setAccess(Access.valueOf(reader.nextString()));
          break;
        case "description":
          venue.setDescription(reader.nextString());
          break;
        case "devicesCount":
          venue.setDevicesCount(reader.nextInt());
          break;
        case "id":
          venue.setId(UUID.fromString(reader.nextString()));
          break;
        case "lat":
          venue.setLat(reader.nextString());
          break;
        case "lng":
          venue.setLng(reader.nextString());
          break;
        case "name":
          venue.setName(reader.nextString());
          break;
        case "image":
          venue.setImage(reader.nextString());
          break;
        case "coverType":
          venue.setCoverType(reader.nextString());
          break;
        default:
          reader.skipValue();
      }
    }
    reader.endObject();
    return (venue.build());
  }

  @Override
  public Device read(JsonReader2 jsonReader) {
    // Device-level fields go to this builder and configuration fields to config; uniqueId is the
    // one key written to both.
    Device.DeviceBuilder device = new Device.DeviceBuilder();
    DeviceConfig.Builder config = new DeviceConfig.Builder();
    jsonReader.beginObject();

    while (jsonReader.hasNext()) {
      String name = jsonReader.nextName();
      if (jsonReader.peek() == JsonToken2.NULL) {
        jsonReader.skipValue();
        continue;
      }
      switch (name) {
        case "url":
          config.setUrl(jsonReader.nextString());
          break;
        case "password":
          config.setPassword(jsonReader.nextString());
          break;
        case "applications": {
          helper.readApplications(config, jsonReader);
          break;
        }
        case "metadata":
          device.setMetadata(readMetadata(jsonReader));
          break;
        case "name":
          config.setName(jsonReader.nextString());
          break;
        case "futureId":
          // The futureId object is parsed as beacon types and stored with setShuffles.
          device.setShuffles(readBeaconTypes(jsonReader));
          break;
        case "irBlinkInterval":
          config.setIrBlinkInterval(jsonReader.nextInt());
          break;
        case "irRoomNumber":
          config.setIrRoomNumber(jsonReader.nextInt());
          break;
        case "roomNumber":
          config.setRoomNumber(jsonReader.nextInt());
          break;
        case "telemetryFields":
          config.setTelemetryFields(helper.readTelemetryFields(jsonReader));
          break;
        case "access":
          device.setAccess(Access.valueOf(jsonReader.nextString()));
          break;
        case "namespace":
          config.setNamespace(jsonReader.nextString());
          break;
        case "mac":
          device.setMac(jsonReader.nextString());
          break;
        case "instanceId":
          config.setInstanceId(jsonReader.nextString());
          break;
        case "major":
          config.setMajor(jsonReader.nextInt());
          break;
        case "minor":
          config.setMinor(jsonReader.nextInt());
          break;
        case "proximity":
          config.setProximity(UUID.fromString(jsonReader.nextString()));
          break;
        case "uniqueId":
          String uniqueId = jsonReader.nextString();
          device.setUniqueId(uniqueId);
          config.setUniqueId(uniqueId);
          break;
        case "interval":
          // The interval is read as a double and the cast truncates toward zero, so 350.9 becomes
          // 350 and -2.5 becomes -2.
          config.setInterval((int) jsonReader.nextDouble());
          break;
        case "rssi0m":
          config.setRssi0m(helper.readRssi(jsonReader));
          break;
        case "rssi1m":
          config.setRssi1m(helper.readRssi(jsonReader));
          break;
        case "txPower":
          config.setTxPower(jsonReader.nextInt());
          break;
        case "occupancy": {
          readOccupancy(jsonReader, config, device);
          break;
        }
        case "temperatureOffset":
          config.setTemperatureOffset(jsonReader.nextInt());
          break;
        case "shuffled":
          config.setShuffled(jsonReader.nextBoolean());
          break;
        case "fingerprinting": {
          readFingerprinting(jsonReader, config);
          break;
        }
        case "secureProximity":
          device.setSecureProximity(UUID.fromString(jsonReader.nextString()));
          break;
        case "secureNamespace":
          device.setSecureNamespace(jsonReader.nextString());
          break;
        case "orderId":
          device.setOrderId(jsonReader.nextString());
          break;
        case "profiles":
          config.setProfiles(helper.readProfiles(jsonReader));
          break;
        case "powerSaving":
          config.setPowerSaving(helper.readPowerSaving(jsonReader));
          break;
        case "packets":
          config.setPackets(helper.readPackets(jsonReader));
          break;
        case "specification":
          device.setSpecification(Specification.valueOf(jsonReader.nextString()));
          break;
        case "id":
          device.setDeviceId(UUID.fromString(jsonReader.nextString()));
          break;
        case "model":
          device.setModel(DeviceModel.parse(jsonReader.nextString()));
          break;
        case "product":
          device.setProduct(jsonReader.nextString());
          break;
        case "firmware": {
          device.setFirmware(jsonReader.nextString());
          break;
        }
        case "managerId":
          device.setManagerId(UUID.fromString(jsonReader.nextString()));
          break;
        case "deviceType":
          device.setDeviceType(DeviceType.valueOf(jsonReader.nextString()));
          break;
        case "lat":
          device.setLat(jsonReader.nextString());
          break;
        case "lng":
          device.setLng(jsonReader.nextString());
          break;
        case "venue":
          device.setVenue(readVenue(jsonReader));
          break;
        case "customConfiguration":
          // Any exception thrown while reading the custom configuration is caught and followed by
          // skipValue, so setCustomConfiguration is not called for it.
          try {
            config.setCustomConfiguration(readCustomConfiguration(jsonReader));
          } catch (Exception e) {
            jsonReader.skipValue();
          }
          break;
        case "alias":
          device.setAlias(jsonReader.nextString());
          break;
        case "subscriptionPlans":
          device.setSubscriptionPlans(readSubscriptionPlans(jsonReader));
          break;
        case "tags":
          device.setTags(readTags(jsonReader));
          break;
        case "batteryLevel":
          device.setBatteryLevel(jsonReader.nextInt());
          break;
        case "lastSeen":
          device.setLastSeen(jsonReader.nextLong());
          break;
        case "actionsCount":
          device.setActionsCount(jsonReader.nextInt());
          break;
        case "queriedBy":
          device.setQueriedBy(jsonReader.nextString());
          break;
        default:
          jsonReader.skipValue();
      }
    }
    jsonReader.endObject();
    // The config is built only here, after every key has been seen, so a config key that appears
    // late in the JSON still takes effect.
    device.setConfig(config.build());
    return device.build();
  }

  /**
   * Values are read with nextString, and values that are not strings are skipped. For a duplicate
   * key, the last value wins.
   */
  Map<String, String> readCustomConfiguration(JsonReader2 jsonReader) {
    // Same string-map read as readMetadata.
    return readMetadata(jsonReader);
  }

  /**
   * Reads a flat object of string values into a new HashMap; an empty object yields an empty map.
   */
  Map<String, String> readMetadata(JsonReader2 jsonReader) {
    jsonReader.beginObject();
    Map<String, String> metadata = new HashMap<>();
    while (jsonReader.hasNext()) {
      try {
        String key = jsonReader.nextName();
        // nextName has already consumed the key. When nextString throws IllegalStateException, the
        // catch skips only that entry's value and the loop moves on to the next name.
        String value = jsonReader.nextString();
        metadata.put(key, value);
      } catch (IllegalStateException e) {
        // Values that are not strings are skipped.
        jsonReader.skipValue();
      }
    }
    jsonReader.endObject();
    return metadata;
  }

  /**
   * Each element goes through SubscriptionPlan.valueOf, so a single unknown name throws and aborts
   * the read.
   */
  List<SubscriptionPlan> readSubscriptionPlans(JsonReader2 jsonReader) {
    jsonReader.beginArray();
    List<SubscriptionPlan> result = new ArrayList<>();
    while (jsonReader.hasNext()) {
      result.add(SubscriptionPlan.valueOf(jsonReader.nextString()));
    }
    jsonReader.endArray();
    return result;
  }

  /**
   * Tags keep their array order, and duplicates are kept.
   */
  List<String> readTags(JsonReader2 jsonReader) {
    jsonReader.beginArray();
    List<String> result = new ArrayList<>();
    while (jsonReader.hasNext()) {
      result.add(jsonReader.nextString());
    }
    jsonReader.endArray();
    return result;
  }

  @Override
  public void write(JsonWriter2 jsonWriter, Device device) {
    // The adapter is read-only; any attempt to serialize a Device throws.
    throw new UnsupportedOperationException("Serialization of device objects is unsupported");
  }
}
