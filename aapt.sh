#!/bin/sh
# Unpack the AARs that maven-dependency-plugin copied to target/aar/<scope>/, put their
# classes.jar contents on the class path (target/classes or target/test-classes), and run aapt
# over app + library res/ to make R.java (app + every library package) and target/app.apk.
set -e
cd "$(dirname "$0")/target"
mkdir -p classes test-classes generated-sources/r
S= P=
for aar in aar/*/*.aar; do
  d=${aar%.aar}; mkdir -p "$d"; (cd "$d" && jar xf "../$(basename "$aar")")
  case $aar in aar/test/*) (cd test-classes && jar xf "../$d/classes.jar"); continue ;; esac
  (cd classes && jar xf "../$d/classes.jar")
  [ -d "$d/res" ] && S="$S -S $d/res"
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M ../src/main/AndroidManifest.xml -S ../src/main/res $S --extra-packages "${P#:}" \
  -J generated-sources/r -F app.apk
