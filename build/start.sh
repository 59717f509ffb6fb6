#!/usr/bin/env bash
# Starts the app the way a phone would, under Robolectric, with the stand-in servers on loopback.
# Commands are read from standard input, one a line (type them, or feed a file).
# MAIN=CLASS runs one of the examples under examples/ instead, with the arguments given.
set -euo pipefail
cd "$(dirname "$0")/.."
t=${BUILD_DIR:-target}
mvn -q -ntp -Dbuild.dir="$t" test-compile dependency:build-classpath -Dmdep.outputFile="$t/test-cp.txt" -Dmdep.includeScope=test </dev/null >&2
exec java --add-opens java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false -Dfile.encoding=UTF-8 -Duser.timezone=Asia/Shanghai \
  -cp "$t/test-classes:$t/classes:$(cat "$t/test-cp.txt")" "${MAIN:-stubs.phone.Main}" "$@"
