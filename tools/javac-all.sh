#!/usr/bin/env bash
# Developer aid: compiles all of src/main/java with stubs/ and the generated R (after one `mvn compile`)
# and prints javac's errors. Usage: tools/javac-all.sh [out-dir]
cd "$(dirname "$0")/.."
out=${1:-target/javac-all}
mkdir -p "$out"
[ -f target/cp.txt ] || mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
lombok=$(tr ':' '\n' < target/cp.txt | grep lombok | head -n 1)
javac -nowarn -encoding UTF-8 -Xmaxerrs 100000 -d "$out" -processorpath "$lombok" \
    -cp "target/classes:$(cat target/cp.txt)" \
    -sourcepath "src/main/java:stubs:target/generated-sources/r" \
    $(find src/main/java stubs target/generated-sources/r -name '*.java') 2>&1
