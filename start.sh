#!/usr/bin/env bash
# Starts the program: the stub servers, then Robolectric runs the app from its launcher
# (or from the activity given, e.g. ./start.sh .common.activity.WebviewActivity) and prints each screen.
set -e
cd "$(dirname "$0")"
mvn -q test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test
exec java -cp "target/test-classes:target/classes:$(cat target/cp.txt)" stubs.server.AppHost "$@"
