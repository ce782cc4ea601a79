#!/usr/bin/env bash
# Unpacks the AndroidX AARs that Maven copied to target/aar, then runs Debian's aapt once: it makes
# the app's R (com.free.vpn.fastvpn), the same R in the project's other R packages and in every AAR
# package with resources, and target/resources.ap_, which Robolectric reads through test_config.
set -e
OUT=target; mkdir -p $OUT/classes $OUT/generated-sources/r $OUT/test-config/com/android/tools
RES_DIRS=""; R_PACKAGES="com.free.vpn.app:adkit.common.core"
for aar in $OUT/aar/*.aar; do dir=$OUT/aar/$(basename $aar .aar); mkdir -p $dir; (cd $dir && unzip -q -o ../$(basename $aar)); done
for d in $OUT/aar/*/; do
  [ -f $d/classes.jar ] && (cd $OUT/classes && unzip -q -o ../../$d/classes.jar -x 'META-INF/*')
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then
    RES_DIRS="$RES_DIRS -S $d/res"; R_PACKAGES="$R_PACKAGES:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
  fi
done
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res $RES_DIRS --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk -F $OUT/resources.ap_ \
  -J $OUT/generated-sources/r --extra-packages "$R_PACKAGES"
cat > $OUT/test-config/com/android/tools/test_config.properties <<PROPERTIES
android_resource_apk=$(pwd)/$OUT/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.free.vpn.fastvpn
PROPERTIES
