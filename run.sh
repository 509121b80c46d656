#!/bin/bash
# Starts Sky Music as a user runs it: builds the suite and the stand-ins in stubs/, starts the
# music server stand-in on localhost:8088, then opens the phone window (MicroEmulator) with
# SkyMusic.jad. Needs a display (under Xvfb: DISPLAY=:99 ./run.sh).
set -e
cd "$(dirname "$0")"
mvn -q -B package -DskipTests
mvn -q -B dependency:build-classpath -Dmdep.includeScope=provided -Dmdep.outputFile=target/emulator.cp
mkdir -p target/stubs
javac --release 8 -nowarn -encoding UTF-8 -cp "$(cat target/emulator.cp)" -d target/stubs $(find stubs -name '*.java')
# The phone's memory card has the roots C: and E:, as the phones this app was written for.
mkdir -p ~/.microemulator/filesystem/C: ~/.microemulator/filesystem/E:
java -cp target/stubs MusicServer 8088 stubs &
trap "kill $! 2>/dev/null" EXIT
# Threads that a MIDlet starts in its constructor load resources through java.base on this Java:
# the patch lets them find the suite's images, as the phones' Java did.
java --patch-module java.base=target/skymusic-1.0.jar \
    -cp "target/stubs:$(cat target/emulator.cp):target/skymusic-1.0.jar" \
    org.microemu.app.Main --propertiesjad SkyMusic.jad SkyMidlet
