/*
 * Converts places to and from a protobuf place list. Import reads the stored places, parses the
 * stream, drops duplicates within the file and those already stored, then passes the new places to
 * the consumer. Export builds the full message from the supplier's current places, stamped with
 * version 1, the device name and the current time, and then writes it. Timestamps are milliseconds
 * on Waypoint and seconds plus nanoseconds in the message.
 */
package com.cylezo.mygpslocation;

import androidx.core.util.Consumer;
import androidx.core.util.Supplier;

import com.google.protobuf.Timestamp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.List;

import java8.util.function.Predicates;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import proto.PlaceListMessage;
import proto.PlaceMessage;
import app.injection.InputStreamSource;
import app.injection.OutputStreamSource;

/**
 * Imports and exports places from/to Protobuf
 */
public class PlaceRepository {

    /**
     * Called on each import and export to read the places stored at that moment.
     */
    private final Supplier<Collection<Waypoint>> source;
    private final Consumer<List<Waypoint>> placesConsumer;
    private final String deviceModel;

    public PlaceRepository(Supplier<Collection<Waypoint>> source, String deviceModel,
                          Consumer<List<Waypoint>> placesConsumer) {

        this.source = source;
        this.deviceModel = deviceModel;
        this.placesConsumer = placesConsumer;
    }

    /**
     * Converts seconds plus nanoseconds to milliseconds; for example, 1 s and 250,000,000 ns give
     * 1250 ms.
     */
    private static Waypoint fromProto(PlaceMessage proto) {
        return new Waypoint(proto.getTitle(), proto.getLatitude(), proto.getLongitude(), proto
                .getTimestamp()
                .getSeconds() * 1000L
                + proto
                .getTimestamp()
                .getNanos() / 1000000L);
    }

    /**
     * The inverse of fromProto: 1250 ms gives 1 s and (1250 % 1000) * 1,000,000 = 250,000,000 ns.
     */
    private static PlaceMessage toProto(Waypoint waypoint) {
        return PlaceMessage.newBuilder().setTitle(waypoint.title)
                .setLatitude(waypoint.latitude)
                .setLongitude(waypoint.longitude)
                .setTimestamp(Timestamp.newBuilder().setSeconds(waypoint.timestamp / 1000L)
                        .setNanos((int) (waypoint.timestamp % 1000L
                                * 1000000)))
                .build();
    }

    /**
     * Imports places from Protobuf
     */
    public ReadResult importPlaces(InputStreamSource dataSource) throws IOException {
        try (InputStream input = dataSource.openInputStream()) {
            // Takes a snapshot of the stored places before parsing, so the filter compares against
            // the state at the start of the import.
            Collection<Waypoint> current = source.get();
            PlaceListMessage data = PlaceListMessage.parseFrom(input);
            // distinct and contains both use Waypoint equality: repeats inside the file are
            // dropped first, then places already stored.
            List<Waypoint> places = StreamSupport.stream(data.getPlacesList())
                    .map(PlaceRepository::fromProto)
                    .distinct()
                    .filter(Predicates.not(current::contains))
                    .collect(Collectors.toList());

            // Called even when nothing is new, in which case the list is empty; a parse failure
            // throws before this line, so nothing is stored.
            placesConsumer.accept(places);

            // Skipped counts every place in the file that was not added; for example, 5 places
            // with 1 repeat and 2 already stored give 2 added and 3 skipped.
            return ReadResult.create(places.size(), data.getPlacesCount() - places.size());
        }
    }

    /**
     * Exports places as Protobuf
     */
    public WriteResult exportPlaces(OutputStreamSource dataSink) throws IOException {
        long time = System.currentTimeMillis();
        Collection<Waypoint> places = source.get();

        // The whole message is built before the sink is opened, so the output is opened only once
        // serialization data is ready.
        PlaceListMessage result = PlaceListMessage.newBuilder()
                .setVersion(1)
                .setDevice(deviceModel)
                .setTimestamp(Timestamp
                        .newBuilder()
                        .setSeconds(time / 1000L)
                        .setNanos((int) (time % 1000L
                                * 1000000)))
                .addAllPlaces(StreamSupport.stream(places)
                        .map(PlaceRepository::toProto)
                        .collect(Collectors.toList()))
                .build();

        // The stream is closed by try-with-resources, including when writeTo throws.
        try (OutputStream output = dataSink.openOutputStream()) {
            result.writeTo(output);
            return WriteResult.create(result.getPlacesCount());
        }
    }

    /**
     * Exposes only counts; the concrete result types are chosen by the static factories.
     */
    public abstract static class WriteResult {
        static WriteResult create(int serialized) {
            return new SerializationResult(serialized);
        }

        abstract int getCount();
    }

    public abstract static class ReadResult {
        static ReadResult create(int added, int skipped) {
            return new DeserializationResult(added, skipped);
        }

        abstract int getAdded();
        abstract int getSkipped();
    }
}
