#!/bin/bash
# Starts Sky Music as a user runs it: builds the suite, then opens the phone window
# (MicroEmulator) with SkyMusic.jad. Needs a display (under Xvfb: DISPLAY=:99 ./run.sh).
set -e
cd "$(dirname "$0")"
mvn -q -B package -DskipTests
mvn -q -B dependency:build-classpath -Dmdep.includeScope=provided -Dmdep.outputFile=target/emulator.cp
# Threads that a MIDlet starts in its constructor load resources through java.base on this Java:
# the patch lets them find the suite's images, as the phones' Java did.
java --patch-module java.base=target/skymusic-1.0.jar \
    -cp "$(cat target/emulator.cp):target/skymusic-1.0.jar" \
    org.microemu.app.Main --propertiesjad SkyMusic.jad SkyMidlet
