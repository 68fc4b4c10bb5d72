#!/usr/bin/env bash
# The start (README "Start"): builds the app and its tests, then boots the app under Robolectric and
# plays the lines of the file named (or of standard input) in the voice daemon's, other apps' and
# the MCU's place. Usage: [SDCARD=folder] ./start.sh [commands-file]
# SDCARD: a folder copied into the device's external storage before the app starts.
set -euo pipefail
args=(); for a in "$@"; do args+=("$(realpath "$a")"); done
sdcard=${SDCARD:+$(realpath "$SDCARD")}
cd "$(dirname "$0")"
mvn -q -o -B -DskipTests test >&2 </dev/null
mvn -q -o -B dependency:build-classpath -Dmdep.outputFile=target/start.classpath >&2 </dev/null
# Android's log goes to a file too, which the logcat stand-in dumps (the upload log command runs logcat).
export PATH="$PWD/stubs/bin:$PATH" LOGCAT_LOG="$PWD/target/start-log.txt"
exec java -Drobolectric.usePreinstrumentedJars=false -Drobolectric.logging="$LOGCAT_LOG" -Dstart.sdcard="$sdcard" \
  -cp "target/test-classes:target/classes:target/aar/classes.jar:$(cat target/start.classpath)" \
  com.quamedex.bridge.app.Start "${args[@]}"
