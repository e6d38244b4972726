#!/usr/bin/env bash
# Developer aid: compiles all of src/main/java with stubs/ and prints javac's errors, without
# touching Maven's output: aapt writes R into the given folder. Needs one `mvn compile` before
# (for target/aar-unpacked and target/cp.txt). Usage: tools/javac-all.sh OUT-DIR [javac options]
set -u
cd "$(dirname "$0")/.."
out=$1; shift
rm -rf "$out/r"; mkdir -p "$out/r" "$out/classes"
[ -f target/cp.txt ] || mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
res=(); pkgs=()
for dir in target/aar-unpacked/*/; do
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m --auto-add-overlay -J "$out/r" -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" || exit 1
lombok=$(tr ':' '\n' < target/cp.txt | grep lombok | head -n 1)
javac -nowarn -encoding UTF-8 -Xmaxerrs 100000 -d "$out/classes" -processorpath "$lombok" \
    -cp "target/classes:$(cat target/cp.txt)" -sourcepath "src/main/java:stubs:$out/r" "$@" \
    $(find src/main/java stubs "$out/r" -name '*.java') 2>&1
