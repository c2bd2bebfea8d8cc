#!/bin/sh
# Makes R and target/app.apk (read by Robolectric) with aapt from the app and the AARs in
# target/dependency; R and the AARs' classes go into target/classes.
set -e
cd target
mkdir -p classes r
for aar in dependency/*.aar; do
  dir=${aar%.aar}
  unzip -qo $aar -d $dir
  [ -f $dir/classes.jar ] && (cd classes && unzip -qo ../$dir/classes.jar)
  sed -i 's/<id name=/<item type="id" name=/g' $dir/res/values*/*.xml 2>/dev/null || true
  [ -d $dir/res ] && res="$res -S $dir/res"
  packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $dir/AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res -A ../src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J r -F app.apk --extra-packages ${packages#:}
javac --release 17 -d classes $(find r -name R.java)
