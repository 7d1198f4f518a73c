#!/usr/bin/env bash
# Builds the example MIDlet suite in target/example/: the library, kXML's classes, the art and the example
# in one jar, example.jar, with its JAD, example.jad (example/example.jad with the jar's size).
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q package dependency:copy-dependencies -DskipTests -DoutputDirectory=target/lib
out=target/example
rm -rf "$out" && mkdir -p "$out/classes"
javac --release 8 -encoding UTF-8 -cp target/classes:target/lib/microemulator-2.0.4.jar:target/lib/kxml2-2.3.0.jar -d "$out/classes" example/ExampleMIDlet.java
cp -r target/classes/. "$out/classes/"
(cd "$out/classes" && jar xf ../../lib/kxml2-2.3.0.jar org)
jar cfm "$out/example.jar" example/example.jad -C "$out/classes" .
{ cat example/example.jad; echo "MIDlet-Jar-Size: $(stat -c %s "$out/example.jar")"; } > "$out/example.jad"
echo "built $out/example.jar and $out/example.jad"
