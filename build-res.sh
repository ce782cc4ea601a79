#!/usr/bin/env bash
# Unpacks the AndroidX AARs that Maven copied to target/aar, then runs Debian's aapt once: it makes
# the app's R (com.free.vpn.fastvpn), the same R in the project's other R packages and in every AAR
# package with resources, and target/resources.ap_, which Robolectric reads through test_config.
set -e
T=target; mkdir -p $T/classes $T/generated-sources/r $T/test-config/com/android/tools
S=""; P="com.free.vpn.app:adkit.common.core"
for f in $T/aar/*.aar; do n=$T/aar/$(basename $f .aar); mkdir -p $n; (cd $n && unzip -q -o ../$(basename $f)); done
for d in $T/aar/*/; do
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -q -o ../../$d/classes.jar -x 'META-INF/*')
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then
    S="$S -S $d/res"; P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
  fi
done
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res $S --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_ \
  -J $T/generated-sources/r --extra-packages "$P"
cat > $T/test-config/com/android/tools/test_config.properties <<P
android_resource_apk=$(pwd)/$T/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.free.vpn.fastvpn
P
