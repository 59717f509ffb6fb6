#!/usr/bin/env bash
# Starts the app the way a phone would, under Robolectric, with the stand-in servers on loopback.
# Commands are read from standard input, one a line (type them, or feed a file).
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -ntp test-compile dependency:build-classpath -Dmdep.outputFile=target/test-cp.txt -Dmdep.includeScope=test >&2
exec java -Drobolectric.usePreinstrumentedJars=false -Dfile.encoding=UTF-8 \
  -cp "target/test-classes:target/classes:$(cat target/test-cp.txt)" stubs.phone.Main "$@"
