#!/usr/bin/env bash
# Starts the app here: the stand-in guide API on this machine, then Robolectric (the device) launches
# the launcher activity and follows it to the main screen, printing its texts and saving
# target/main-screen.png.
set -euo pipefail
cd "$(dirname "$0")"
port="${1:-8089}"
mvn -q -DskipTests test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/classpath.txt
java -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" stubserver.GuideServer "$port" &
server=$!
trap 'kill $server' EXIT
until (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null; do sleep 0.2; done
mvn -q surefire:test -Dtest=AppStart -Dtvguide.api.root="http://127.0.0.1:$port/"
