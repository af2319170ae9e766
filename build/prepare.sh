#!/usr/bin/env bash
# Puts each library AAR's classes on the class path and makes R with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r $t/aar-res
extract() { # aar, classes folder
  local name; name=$(basename "$1" .aar); local d=$t/aar-res/$name
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$1" -d "$d"; touch "$d/.done"
  fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    # exit code 11: the jar has no META-INF to leave out
    [ ! -f "$j" ] || unzip -qo "$j" -d "$2" -x 'META-INF/*' > /dev/null 2>&1 || [ $? -eq 11 ]
  done
  return 0
}
for a in $t/aars/main/*.aar; do extract "$a" $t/classes; done
for a in $t/aars/test/*.aar; do
  [ -f "$t/aars/main/$(basename "$a")" ] || extract "$a" $t/test-classes
done
res=(-S src/main/res); pkgs=()
for a in $t/aars/main/*.aar; do
  d=$t/aar-res/$(basename "$a" .aar)
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ -d "$d/res" ] && pkgs+=("$p")
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -J $t/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/resources.ap_
